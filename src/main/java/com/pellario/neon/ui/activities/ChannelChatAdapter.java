/*
 * Binds the channel's chat list. Each row shows a conversation's avatar, title, latest-message
 * preview, a status icon and a relative date, grouped under sticky headers for the active and
 * inactive sections. Headers receive the Integer section key built by the activity's chat loader,
 * and each header's count is read back from that same loader. Row views are inflated once, with
 * their child views cached in a ChatViewHolder tag, and every bind rewrites all four views so
 * recycled rows carry nothing over.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.MultiAvatarView;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.TimeFormatter;

final class ChannelChatAdapter extends ItemListAdapter2 {
    final ChannelChatListActivity activity;
    ChannelChatAdapter(ChannelChatListActivity activity, Context context, DataSource dataSource, ImageDisplayRequest imageManager) {
        super(context, dataSource, imageManager);
        this.activity = activity;
    }
    @Override
    protected final Object getItemKey(Object item) {
        // Items are keyed by conversation title, so two conversations with the same title share a
        // key.
        return ((ConversationListItem) item).getTitle();
    }
    @Override
    protected final void bindHeader(View convertView, Object obj) throws TaskException {
        Integer filterMode = (Integer) obj;
        ListHeaderView headerView = (ListHeaderView) convertView;
        // Key 0 gets the active label; any other key, such as 1, gets the inactive label.
        int labelId = (filterMode.intValue() == 0 ? R.string.channel_chat_header_active : R.string.channel_chat_header_inactive);
        headerView.setLeftLabel(activity.getResources().getString(labelId));
        headerView.setRightLabel(getRightLabel(filterMode));
        View content = headerView.findViewById(R.id.list_header_content);
        // The background colour is applied to the inner content view on every header bind, not to
        // the header view itself.
        int color = activity.getResources().getColor(R.color.my_channels_sticky_header_background);
        content.setBackgroundColor(color);
    }
    @Override
    protected final void bindItem(View convertView, Object item) throws TaskException {
        ConversationListItem details = (ConversationListItem) item;
        ChatViewHolder holder = (ChatViewHolder) convertView.getTag();
        Conversation conversation = details.conversation;
        // The latest message is looked up by the conversation's last message id. Its sender
        // supplies the title only when the conversation has no participants.
        Message2 latestMessage = activity.model.getMessage(conversation.uri, conversation.lastMessageId);
        Contact sender = activity.model.getUser(latestMessage.senderUri);
        // When there are participants, the first one supplies both avatar and title; for example,
        // participants [A, B] show A. With none, the default avatar and the latest sender's name
        // are used.
        if (conversation.participants.size() > 0) {
            Contact firstParticipant = activity.model.getUser(conversation.participants.get(0));
            holder.avatar.setContent(firstParticipant);
            holder.title.setText(firstParticipant.displayName);
        } else {
            holder.avatar.setContent(R.drawable.default_avatar);
            holder.title.setText(sender.displayName);
        }
        // When pinned is set, a fixed is-writing text replaces the preview of the latest message.
        if (details.pinned) {
            holder.message.setText(activity.getResources().getString(R.string.conversation_is_writing_a_message));
        } else {
            holder.message.setText(ContactNames.getMessagePreview(activity, activity.model, latestMessage));
        }
        // A draft stored under the message extra overrides either text set above. optString yields
        // an empty string for a missing key, and an empty string counts as no draft.
        String draft = conversation.extras.optString("message");
        if (!TextUtils.isEmpty(draft)) {
            holder.message.setText(draft);
        }
        Drawable drawable;
        // For incoming messages, a draft takes the draft icon and otherwise the read or unread
        // icon is chosen. The title is bold whenever the message is not Read, whether or not a
        // draft exists.
        if (latestMessage.incoming) {
            if (TextUtils.isEmpty(draft)) {
                drawable = (latestMessage.status == DeliveryState.Read ? activity.incomingReadIcon : activity.incomingUnreadIcon);
            } else {
                drawable = activity.draftIcon;
            }
            if (latestMessage.status != DeliveryState.Read) {
                holder.title.setTypeface(null, Typeface.BOLD);
            } else {
                holder.title.setTypeface(null, Typeface.NORMAL);
            }
        } else {
            if (!TextUtils.isEmpty(draft)) {
                drawable = activity.draftIcon;
            } else {
                // For outgoing messages without a draft, each delivery state maps to its own icon,
                // and any state not listed falls back to the default status icon. For example, a
                // Delivered message gets the delivered icon.
                drawable = (latestMessage.status == DeliveryState.Sending ? activity.sendingIcon
                        : (latestMessage.status == DeliveryState.Sent ? activity.sentIcon
                        : (latestMessage.status == DeliveryState.Read ? activity.readIcon
                        : (latestMessage.status == DeliveryState.Delivered ? activity.deliveredIcon
                        : (latestMessage.status == DeliveryState.Failed ? activity.failedIcon
                        : (latestMessage.status == DeliveryState.Pending ? activity.pendingIcon : activity.defaultStatusIcon))))));
            }
        }
        // The icon is drawn to the left of the message text. Every branch above assigns one, so a
        // reused row never keeps an old icon.
        holder.message.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // A timestamp of zero or less writes an empty date, which also clears text left from a
        // recycled row.
        if (latestMessage.timestamp > 0) {
            holder.date.setText(TimeFormatter.formatRelative(activity, latestMessage.timestamp));
        } else {
            holder.date.setText("");
        }
    }
    @Override
    protected final View createItemView(ViewGroup parent, int position) {
        // The row is inflated with attachToRoot false, so the list view attaches it itself.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_channel_chat, parent, false);
        ChatViewHolder holder = new ChatViewHolder(this);
        holder.avatar = (MultiAvatarView) convertView.findViewById(R.id.chat_photo);
        holder.title = (InlineImageTextView) convertView.findViewById(R.id.chat_title);
        holder.message = (InlineImageTextView) convertView.findViewById(R.id.chat_message);
        holder.date = (TextView) convertView.findViewById(R.id.chat_date);
        convertView.setTag(holder);
        return convertView;
    }
    /** The number of chats in the section with the given key. */
    private String getRightLabel(Integer filterMode) throws TaskException {
        // Sections are matched with equals because both keys are boxed Integers. When no section
        // has the key, for example an inactive section that was left out for being empty, the
        // count is "0".
        for (FriendGroup<ConversationListItem, Integer> section : activity.chatLoader.get()) {
            if (section.type.equals(filterMode)) {
                return String.valueOf(section.items.size());
            }
        }
        return "0";
    }

    @Override
    protected final View createHeaderView() {
        return new ListHeaderView(activity);
    }
};
