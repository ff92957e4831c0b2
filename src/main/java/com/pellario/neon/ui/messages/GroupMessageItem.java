package com.pellario.neon.ui.messages;

import com.pellario.neon.group.Message2;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.ui.activities.GroupActivity;

/**
 * What one bubble of a group conversation binds: the message and how the list shows it. Built by
 * MessageListAdapter.buildMessage for each position.
 */
public final class GroupMessageItem {
    public final Message2 message;
    /** Continues the bubble above it: same sender, direction and kind, close in time. */
    public final boolean joined;
    /** The group the conversation belongs to. */
    public final String groupUri;
    /** The colour scheme of the bubble, per sender or direction. */
    public final GroupActivity colorScheme;
    /** The user's font scale for message text. */
    public final DataSource<Float> textSize;

    public GroupMessageItem(Message2 message, boolean joined, String groupUri,
            GroupActivity colorScheme, DataSource<Float> textSize) {
        this.message = message;
        this.joined = joined;
        this.groupUri = groupUri;
        this.colorScheme = colorScheme;
        this.textSize = textSize;
    }
}
