/*
 * Shows one channel's all-time subscriber and visit counts. setChannel picks the channel, and
 * statsMonitor, each time it runs, fetches the stats from the ads model and writes both counts
 * under the fixed Stats title.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.ChannelStats;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.StatsRequests;
import com.pellario.neon.tasks.TaskException;

/**
 * Pane of the owned channel's lobby: its title and the channel's subscriber and visit counts. The monitors keep the text current while
 * the screen activates them.
 */
public class ChannelLobbyStatsPaneView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    public String channelUri = "";

    public final ConditionalTask statsMonitor = new ConditionalTask() {
        @Override
        protected boolean attempt() throws TaskException {
            // The request is rebuilt from channelUri on every run, so a new channel shows after
            // the monitor's next run.
            ChannelStats stats = BbmApplication.getAdsModel().getChannelStats(StatsRequests.buildStatsJson(channelUri, "AllTime"));
            // Subscribers come first, then visits: 120 subscribers and 4500 visits read "120 /
            // 4500".
            valueView.setText(stats.subscriberCount + " / " + stats.visitCount);
            return false;
        }
    };

    public ChannelLobbyStatsPaneView(Context context) {
        this(context, null);
    }

    public ChannelLobbyStatsPaneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelLobbyStatsPaneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText("Stats");
        addView(titleView);
        valueView = new TextView(context);
        addView(valueView);
    }

    public void setChannel(String uri) {
        // A null uri is stored as an empty string, so setChannel never leaves channelUri null.
        channelUri = uri == null ? "" : uri;
    }
}
