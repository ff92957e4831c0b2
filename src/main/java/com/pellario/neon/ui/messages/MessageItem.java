package com.pellario.neon.ui.messages;

import com.pellario.neon.model.Message2;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.ui.activities.GroupActivity;
import com.pellario.neon.util.ObservableValue;

/**
 * What one conversation bubble binds: the message and how the list shows it. Built by
 * MessageListAdapter2.buildMessageItem for each position.
 */
public final class MessageItem {
    public final Message2 message;
    /** Continues the bubble above it: same sender, direction and kind, close in time. */
    public final boolean grouped;
    public final boolean isGroupConversation;
    /** Secure mode: the text may not be copied or forwarded. */
    public final boolean locked;
    public final boolean showGroupInfo;
    /** The colour scheme of the bubble, per sender or direction. */
    public final GroupActivity groupActivity;
    /** The user's font scale for message text. */
    public final DataSource<Float> textSize;

    /** The item of a position whose message is not there (yet). */
    public MessageItem() {
        this(new Message2(), false, false, false, false, GroupActivity.INCOMING, new ObservableValue<>(1f));
    }

    public MessageItem(Message2 message, boolean grouped, boolean isGroupConversation, boolean locked,
            boolean showGroupInfo, GroupActivity groupActivity, DataSource<Float> textSize) {
        this.message = message;
        this.grouped = grouped;
        this.isGroupConversation = isGroupConversation;
        this.locked = locked;
        this.showGroupInfo = showGroupInfo;
        this.groupActivity = groupActivity;
        this.textSize = textSize;
    }
}
