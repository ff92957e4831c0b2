/*
 * Turns the comments of one list into rows for GroupListsCommentActivity. The base adapter is
 * built on the activity's observed comments for listUri, and each comment is keyed by its
 * messageId. createView inflates a row and tags it with a CommentViewHolder. bindView reads that
 * tag to fill the avatar, author name, message and time.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.GroupComment;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.TimeFormatter;

public final class GroupCommentsAdapter extends ItemListAdapter {
    final GroupListsCommentActivity activity;

    public GroupCommentsAdapter(GroupListsCommentActivity groupListsCommentActivity) {
        // groupService and listUri must already be set on the activity when this adapter is built,
        // because the comment source is taken from them once, here.
        super(groupListsCommentActivity.groupService.observeListComments(groupListsCommentActivity.listUri));
        this.activity = groupListsCommentActivity;
    }

    @Override // com.pellario.neon.ui.ItemListAdapter
    protected final Object getKey(Object obj) {
        return ((GroupComment) obj).messageId;
    }

    @Override // com.pellario.neon.ui.ItemListAdapter
    protected final void bindView(View view, Object obj) throws TaskException {
        GroupComment groupComment = (GroupComment) obj;
        // Only createView sets this tag, so bindView expects views made there; any other view
        // would give a null holder or a failed cast.
        CommentViewHolder commentViewHolder = (CommentViewHolder) view.getTag();
        // The avatar contact comes from the application's group repository, while the shown name
        // comes from the activity's groupService; both are looked up by authorUri.
        ContactInfo contact = BbmApplication.getModels().groupRepository.getGroupContact(groupComment.authorUri);
        commentViewHolder.avatar.setContact(contact, this.activity.imageLoader);
        commentViewHolder.name.setText(this.activity.groupService.getGroupContact(groupComment.authorUri).displayName);
        commentViewHolder.message.setText(groupComment.message);
        // The timestamp is formatted with the application context, and String.valueOf turns the
        // result into text for the date view.
        commentViewHolder.date.setText(String.valueOf(TimeFormatter.formatTime(this.activity.getApplicationContext(), groupComment.timestamp)));
    }

    @Override // com.pellario.neon.ui.ItemListAdapter
    protected final View createView(int i, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.list_item_group_pic_comment, viewGroup, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(this);
        commentViewHolder.avatar = (AvatarView) inflate.findViewById(R.id.comment_avatar);
        commentViewHolder.name = (InlineImageTextView) inflate.findViewById(R.id.comment_name);
        commentViewHolder.message = (InlineImageTextView) inflate.findViewById(R.id.comment_message);
        commentViewHolder.date = (TextView) inflate.findViewById(R.id.comment_date);
        inflate.setTag(commentViewHolder);
        return inflate;
    }
}
