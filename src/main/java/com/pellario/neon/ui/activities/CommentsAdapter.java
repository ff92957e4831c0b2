/*
 * Binds group picture comments to list rows for GroupPictureCommentsActivity. createView inflates
 * the row layout and caches its four views in a PictureCommentViewHolder stored as the view's tag,
 * and bindView reads that tag back, so every row it binds must have come from createView. Each row
 * shows the author's avatar, a display name, the comment text or a fixed like message, and the
 * formatted creation time. getKey gives each comment's messageId as its item key to the
 * ItemListAdapter base.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.GroupPictureComment;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

public final class CommentsAdapter extends ItemListAdapter {

    final GroupPictureCommentsActivity activity;

    @Override
    protected final Object getKey(Object obj) {
        return ((GroupPictureComment)obj).messageId;
    }

    @Override
    protected final void bindView(View view, Object obj) throws TaskException {
        final GroupPictureComment comment = (GroupPictureComment)obj;
        final PictureCommentViewHolder viewHolder = (PictureCommentViewHolder)view.getTag();
        // The author is looked up by authorId in the group repository, and the first name shown
        // comes from ContactNames using the contact that findContact returns for that info.
        final ContactInfo contactInfo = BbmApplication.getModels().groupRepository.getGroupContact(comment.authorId);
        final com.google.common.base.Optional<Contact> preferredName = ContactNames.findContact(contactInfo);
        viewHolder.avatar.setContact(contactInfo, activity.settingsHelper);
        String nameValue = ContactNames.getDisplayName(preferredName, contactInfo);
        viewHolder.name.setText(nameValue);
        // A contactId of 0 skips the second lookup. Otherwise the name is replaced only when a
        // contact with that id exists and its visible field is TriState.YES, so any other state
        // keeps the first name.
        if (contactInfo.contactId != 0L) {
            final com.google.common.base.Optional<Contact> userContact = ContactNames.findByContactId(contactInfo.contactId);
            if (userContact.isPresent() && userContact.get().visible == TriState.YES) {
                viewHolder.name.setText(ContactNames.getDisplayName(userContact, contactInfo));
            }
        }
        // A like carries no text of its own, so the row shows the group_likes_this_picture string
        // instead of comment.text.
        if (comment.isLike) {
            viewHolder.message.setText(activity.getResources().getString(R.string.group_likes_this_picture));
        }
        else {
            viewHolder.message.setText(comment.text);
        }
        viewHolder.date.setText(TimeFormatter.format(activity.getApplicationContext(), comment.createdAt));
    }

    @Override
    protected final View createView(int i, View view, ViewGroup viewgroup) {
        // The row is inflated with attachToRoot false, so the list adds it to its parent itself
        // and the row still gets the parent's layout params.
        view = LayoutInflater.from(activity).inflate(R.layout.list_item_group_pic_comment, viewgroup, false);
        final PictureCommentViewHolder viewHolder = new PictureCommentViewHolder(this);
        viewHolder.avatar = (AvatarView)view.findViewById(R.id.comment_avatar);
        viewHolder.name = (InlineImageTextView)view.findViewById(R.id.comment_name);
        viewHolder.message = (InlineImageTextView)view.findViewById(R.id.comment_message);
        viewHolder.date = (TextView)view.findViewById(R.id.comment_date);
        view.setTag(viewHolder);
        return view;
    }

    public CommentsAdapter(GroupPictureCommentsActivity groupPictureCommentsActivity, DataSource datasource) {
        // The data source goes to the ItemListAdapter base, which supplies the items that getKey
        // and bindView receive.
        super(datasource);
        activity = groupPictureCommentsActivity;
    }
}
