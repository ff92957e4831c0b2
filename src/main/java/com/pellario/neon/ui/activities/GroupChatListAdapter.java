/*
 * Fills list_item_group_chat rows for GroupChatListActivity from ChatItem entries. Each row shows
 * a title, a preview of the chat's last message and a formatted date. createView attaches a
 * GroupChatListViewHolder through the view tag, and bindView reads it back. Rows are keyed by chat
 * uri. isEnabled also blocks picking some chats while the activity's action mode is selecting.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.Message2;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.ToastUtils;

final class GroupChatListAdapter extends ItemListAdapter
{

    final GroupChatListActivity activity;

    public final View createView(int i, View view, ViewGroup viewgroup)
    {
        LayoutInflater layoutinflater = LayoutInflater.from(activity);
        View view1 = layoutinflater.inflate(R.layout.list_item_group_chat, viewgroup, false);
        // The holder keeps a reference to this adapter; its view fields are filled just below.
        GroupChatListViewHolder groupchatlistviewholder = new GroupChatListViewHolder(this);
        groupchatlistviewholder.title = (InlineImageTextView)view1.findViewById(R.id.group_chat_title);
        groupchatlistviewholder.message = (InlineImageTextView)view1.findViewById(R.id.group_chat_message);
        groupchatlistviewholder.date = (TextView)view1.findViewById(R.id.group_chat_date);
        view1.setTag(groupchatlistviewholder);
        return view1;
    }

    public final void bindView(View view, Object obj)
        throws TaskException
    {
        ChatItem chatitem = (ChatItem)obj;
        GroupChatListViewHolder groupchatlistviewholder = (GroupChatListViewHolder)view.getTag();
        InlineImageTextView inlineimagetextview = groupchatlistviewholder.title;
        String title;
        // The default chat has no subject of its own, so its title is the name of the group found
        // by activity.groupUri. Every other chat shows its subject.
        if(chatitem.isDefault)
        {
            GroupRepository groupRepository = BbmApplication.getGroupRepository();
            title = groupRepository.getGroup(activity.groupUri).name;
        } else
        {
            title = chatitem.subject;
        }
        inlineimagetextview.setText(title);
        GroupRepository groupRepository = BbmApplication.getGroupRepository();
        // The message key joins the chat uri with lastMessageId read as a long, so lastMessageId
        // must be a decimal number; any other text makes Long.parseLong throw
        // NumberFormatException.
        String messageKey = BbmdsModel.buildKey(chatitem.uri, Long.parseLong(chatitem.lastMessageId));
        Message2 message = groupRepository.getGroupChat(messageKey);
        InlineImageTextView inlineimagetextview1 = groupchatlistviewholder.message;
        Context context = activity.baseContext;
        // GroupUtils builds the preview from the stored message and the chat's lastMessageStatus,
        // using the activity's base context.
        CharSequence charsequence = GroupUtils.getMessagePreviewText(context, message, chatitem.lastMessageStatus);
        inlineimagetextview1.setText(charsequence);
        // Resets the preview to the normal style, so a recycled row does not keep an earlier
        // typeface.
        groupchatlistviewholder.message.setTypeface(null, Typeface.NORMAL);
        // A timestamp of zero or less means there is no time to show. The date is then set to an
        // empty string, so a recycled row does not keep another chat's date.
        if(chatitem.timestamp > 0L)
        {
            TextView textview = groupchatlistviewholder.date;
            Context context1 = activity.baseContext;
            textview.setText(TimeFormatter.formatTimestamp(context1, chatitem.timestamp));
            return;
        } else
        {
            TextView textview1 = groupchatlistviewholder.date;
            textview1.setText("");
            return;
        }
    }

    protected final Object getItemKey(Object obj)
    {
        // The chat uri identifies the row across data updates.
        return ((ChatItem)obj).uri;
    }

    public final Object getKey(Object obj)
    {
        return getItemKey(obj);
    }

    // while selecting, only chats that are both owned and in a group the user administers can be picked
    public final boolean isEnabled(int i)
    {
        // With no action mode, or outside selection mode, the row defers to the base adapter.
        // While selecting, a refusal shows a toast and returns false. For example, an admin
        // tapping a chat with isOwnedByMe false gets the toast and cannot select it.
        if(activity.actionMode != null && activity.actionMode.isInSelectionMode() && (!GroupChatListActivity.service.getGroup(activity.groupUri).isAdmin || !activity.chatAdapter.getItem(i).isOwnedByMe))
        {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.group_cannot_delete_conversation), -1);
            return false;
        }
        return super.isEnabled(i);
    }

    GroupChatListAdapter(GroupChatListActivity groupchatlistactivity, DataSource datasource)
    {
        super(datasource);
        activity = groupchatlistactivity;
    }
}
