/*
 * Sets the header of a context menu opened on one comment in the picture-comments screen.
 * populateHeader reads the comment at the given adapter position, stores its text in the
 * activity's commentText field, and shows that text in an inflated header layout. The activity,
 * position and menu are fixed at construction; the contact info and model go to the
 * ContextMenuLoader base.
 */
package com.pellario.neon.ui.activities;

import android.view.ContextMenu;
import android.view.ViewGroup;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.group.GroupPictureComment;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.util.menu.ContextMenuLoader;

final class CommentsContextMenuLoader extends ContextMenuLoader
{

    CommentsContextMenuLoader(GroupPictureCommentsActivity grouppicturecommentsactivity, ContactInfo contactinfo, BbmdsModel bbmdsmodel, int position, ContextMenu contextmenu)
    {
        super(contactinfo, bbmdsmodel);
        activity = grouppicturecommentsactivity;
        this.position = position;
        menu = contextmenu;
    }

    @Override
    protected final void populateHeader()
    {
        // The text is stored on the activity as well as shown here, so commentText is set even
        // when the header view is not used. position must be a valid index into commentsAdapter.
        activity.commentText = ((GroupPictureComment)activity.commentsAdapter.getItem(position)).text;
        ViewGroup viewgroup = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.context_menu_header, null);
        InlineImageTextView inlineimagetextview = (InlineImageTextView)viewgroup.findViewById(R.id.context_header);
        // If the header view is missing or the comment has no text, setHeaderView is skipped and
        // the menu keeps its default header.
        if (inlineimagetextview != null && activity.commentText != null)
        {
            inlineimagetextview.setText(activity.commentText);
            menu.setHeaderView(viewgroup);
        }
    }

    final GroupPictureCommentsActivity activity;
    final ContextMenu menu;
    final int position;
}
