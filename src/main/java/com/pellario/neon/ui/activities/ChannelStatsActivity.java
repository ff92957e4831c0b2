/*
 * Displays a channel's statistics. onCreate only sets the layout and schedules
 * ChannelStatsInitTask. The view fields, spinner and adapters start out null, which is why
 * showCounts and showEngagement return early while their first view is still null. Both of those
 * methods read statsData, so it must be set before either is called, and a blank value is shown as
 * 0. selectedRange holds one of the timeRangeLabels and starts at AllTime. onDestroy disposes
 * initTask and statsListener.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.ChannelStats;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.TitledSpinnerAdapter;
import com.pellario.neon.util.StringUtils;

import java.text.NumberFormat;

/**
 * The statistics of one channel, named by the "bbm_channel_uri" extra: its counts, engagement
 * and how subscribers joined, over the time period picked in the spinner.
 */
public class ChannelStatsActivity extends ChannelActivityBase {
    /** The time ranges the stats are asked for, in the order of R.array.time_period_array. */
    static final String[] timeRangeLabels = {"Today", "Last7Days", "Last30Days", "Last90Days", "AllTime"};
    static final String nfcKey = "nfc";
    static final String barcodeKey = "barcode";
    static final String channelPinKey = "channelPIN";
    static final String socialInvitationKey = "socialInvitation";
    static final String searchKey = "search";
    static final String promotedChannelKey = "promotedChannel";
    static final String featuredChannelKey = "featuredChannel";
    static final String activeTextKey = "activeText";
    static final String unknownKey = "unknown";
    static final String pushedChannelKey = "pushedChannel";
    static final String pushedInvitationKey = "pushedInvitation";

    final BbmdsModel dataStore = BbmApplication.getModels().bbmdsModel;
    ChannelStats statsData;
    /**
     * Starts at AllTime, the last entry of timeRangeLabels.
     */
    String selectedRange = "AllTime";
    TextView subscribersCountView;
    TextView visitsCountView;
    TextView postsCountView;
    TextView commentsPercentageView;
    TextView visitsPercentageView;
    TextView likesPercentageView;
    ChannelStatsJoinMethodAdapter joinMethodsAdapter;
    Spinner timePeriodSpinner;
    TitledSpinnerAdapter timePeriodAdapter;
    /**
     * Created with the activity but, unlike initTask, not scheduled in onCreate. onDestroy
     * disposes both tasks.
     */
    final ConditionalTask statsListener = new ChannelStatsLoadTask(this);
    private ConditionalTask initTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_stats);
        initTask = ConditionalTask.schedule(new ChannelStatsInitTask(this));
    }

    @Override
    protected void onDestroy() {
        initTask.dispose();
        statsListener.dispose();
        super.onDestroy();
    }

    private static String count(String value) {
        // A blank value becomes "0". The value then goes through StringUtils.formatNumber with the
        // default locale's number format.
        return StringUtils.formatNumber(TextUtils.isEmpty(value) ? "0" : value, NumberFormat.getNumberInstance());
    }

    private static String percent(String value) {
        // The value is shown as given with a percent sign added: "" becomes 0% and "12.5" becomes
        // 12.5%. No rounding or number formatting is applied.
        return (TextUtils.isEmpty(value) ? "0" : value) + "%";
    }

    /** Shows the subscriber, visit and post counts of statsData. */
    static void showCounts(ChannelStatsActivity activity) {
        // If the views are not bound yet, nothing is shown. statsData is read only after this
        // check, so it may still be unset at this point.
        if (activity.subscribersCountView == null) {
            return;
        }
        activity.subscribersCountView.setText(count(activity.statsData.subscriberCount));
        activity.visitsCountView.setText(count(activity.statsData.visitCount));
        activity.postsCountView.setText(count(activity.statsData.postCount));
    }

    /** Shows the engagement percentages and the join methods of statsData. */
    static void showEngagement(ChannelStatsActivity activity) {
        if (activity.commentsPercentageView == null) {
            return;
        }
        activity.commentsPercentageView.setText(percent(activity.statsData.commentsPercentage));
        activity.visitsPercentageView.setText(percent(activity.statsData.visitsPercentage));
        activity.likesPercentageView.setText(percent(activity.statsData.likesPercentage));
        // The join-method rows are redrawn after the percentages are set.
        activity.joinMethodsAdapter.notifyDataSetChanged();
    }
}
