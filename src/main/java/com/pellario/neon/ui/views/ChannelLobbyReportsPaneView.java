/*
 * Shows one channel's report total. Three monitors each read one fact from the ads model into a
 * field: whether the channel is flagged, how many flagged comments it has, and how many flagged
 * posts. Each then redraws the text from all three fields. Because each redraw uses the other
 * fields as last read, the text stays combined whichever monitor runs; fields not yet read count
 * as false or zero.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Pane of the owned channel's lobby: its title and the count of its reported posts and comments. The monitors keep the text current while
 * the screen activates them.
 */
public class ChannelLobbyReportsPaneView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    public String channelUri = "";

    /** The screen the pane belongs to. */
    public Activity activity;
    private boolean reported;
    private int reportCount;
    private int reportedPosts;

    public final ConditionalTask reportsMonitor = new ConditionalTask() {
        @Override
        protected boolean attempt() throws TaskException {
            reported = BbmApplication.getAdsModel().getChannel(channelUri).reported;
            showReports();
            return false;
        }
    };

    public final ConditionalTask reportCountMonitor = new ConditionalTask() {
        @Override
        protected boolean attempt() throws TaskException {
            reportCount = BbmApplication.getAdsModel().queryFlaggedChannelPostComments(channelUri).get().size();
            showReports();
            return false;
        }
    };

    public final ConditionalTask reportListMonitor = new ConditionalTask() {
        @Override
        protected boolean attempt() throws TaskException {
            reportedPosts = BbmApplication.getAdsModel().queryFlaggedChannelPosts(channelUri).get().size();
            showReports();
            return false;
        }
    };

    public ChannelLobbyReportsPaneView(Context context) {
        this(context, null);
    }

    public ChannelLobbyReportsPaneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built in code with a fixed Reports title; the value stays blank until a monitor first runs.
     */
    public ChannelLobbyReportsPaneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText("Reports");
        addView(titleView);
        valueView = new TextView(context);
        addView(valueView);
    }

    public void setChannel(String uri) {
        // A null uri is stored as an empty string, so setChannel never leaves channelUri null.
        channelUri = uri == null ? "" : uri;
    }

    public void setActivity(Activity owner) {
        activity = owner;
    }

    /**
     * The total is flagged posts plus flagged comments, prefixed when the channel itself is
     * flagged. For example, reported with 2 posts and 3 comments gives "Reported: 5", and
     * unreported with none gives "0".
     */
    private void showReports() {
        valueView.setText((reported ? "Reported: " : "") + (reportedPosts + reportCount));
    }
}
