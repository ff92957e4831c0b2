/*
 * Shows whether chat is on for one channel. setChannel picks the channel, and chatsMonitor, each
 * time it runs, reads that channel from the ads model and writes On or Off under the fixed title.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Pane of the owned channel's lobby: its title and whether the channel's chats are on. The monitors keep the text current while
 * the screen activates them.
 */
public class ChannelLobbyChatsPaneView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    public String channelUri = "";

    public final ConditionalTask chatsMonitor = new ConditionalTask() {
        @Override
        protected boolean attempt() throws TaskException {
            Channel channel = BbmApplication.getAdsModel().getChannel(channelUri);
            // On needs chat enabled and not blocked; an enabled but blocked channel shows Off.
            valueView.setText(channel.chatEnabled && !channel.chatBlocked ? "On" : "Off");
            return false;
        }
    };

    public ChannelLobbyChatsPaneView(Context context) {
        this(context, null);
    }

    public ChannelLobbyChatsPaneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end here with null attrs and style 0. The value stays blank until
     * the monitor first runs.
     */
    public ChannelLobbyChatsPaneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText("Chats");
        addView(titleView);
        valueView = new TextView(context);
        addView(valueView);
    }

    public void setChannel(String uri) {
        // A null uri is stored as an empty string, so setChannel never leaves channelUri null.
        channelUri = uri == null ? "" : uri;
    }
}
