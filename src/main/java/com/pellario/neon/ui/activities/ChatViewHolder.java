/*
 * Caches the avatar, title, message and date views of one chat row. The adapter fills them when it
 * creates a row and reads them back on every bind.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.MultiAvatarView;

final class ChatViewHolder {
    final ChannelChatAdapter adapter;
    MultiAvatarView avatar;
    InlineImageTextView title;
    InlineImageTextView message;
    TextView date;
    ChatViewHolder(ChannelChatAdapter adapter) {
        this.adapter = adapter;
    }
};
