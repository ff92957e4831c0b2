/*
 * Background task that sets up the chat list's empty view from the channel's state. When the
 * channel is known to exist, it either offers a button to turn channel chat on or shows the
 * no-chats message, each with its own label and image. In any other existence state the view keeps
 * whatever it showed before.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ChannelChatEmptyStateTask extends BackgroundTask2 {
    final ChannelChatListActivity activity;
    ChannelChatEmptyStateTask(ChannelChatListActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    @Override
    protected final void execute() throws TaskException {
        Channel channel = activity.model.getChannel(activity.getChannelUri());
        if (channel.exists == TriState.YES) {
            if (!channel.chatEnabled) {
                // Chat turned off: the enable button is shown together with the turned-off label
                // and the disabled-chat icon.
                activity.emptyView.findViewById(R.id.enable_channel_chat_button).setVisibility(View.VISIBLE);
                ((TextView) activity.emptyView.findViewById(R.id.chats_empty_label)).setText(R.string.channel_chat_turned_off);
                ((ImageView) activity.emptyView.findViewById(R.id.chats_empty_icon)).setImageResource(R.drawable.ca_chat_disabled);
            } else {
                // Chat is on but there are no chats: the button is hidden again, because the same
                // view may earlier have shown it.
                activity.emptyView.findViewById(R.id.enable_channel_chat_button).setVisibility(View.GONE);
                ((TextView) activity.emptyView.findViewById(R.id.chats_empty_label)).setText(R.string.channel_chats_status_no_chats);
                ((ImageView) activity.emptyView.findViewById(R.id.chats_empty_icon)).setImageResource(R.drawable.no_chats_guy);
            }
        }
    }
};
