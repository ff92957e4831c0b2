/*
 * Builds the channel statistics screen once the channel name and the all-time stats are available.
 * attempt returns false while either one is still MAYBE. Otherwise it inflates the counts,
 * engagement and join-method sections and fills the three all-time counts. It also wires the
 * subscribers row to open the subscriber list, sets up the time-period spinner and activates the
 * activity's stats listener before returning true. The spinner's selection listener later updates
 * selectedRange for range-specific loads.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.TitledSpinnerAdapter;
import com.pellario.neon.ui.SpinnerSelectionListener;
import com.pellario.neon.ui.views.ShadowFrame;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

final class ChannelStatsInitTask extends ConditionalTask
{
    final ChannelStatsActivity activity;
    ChannelStatsInitTask(ChannelStatsActivity channelstatsactivity)
    {
        super();
        activity = channelstatsactivity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        // Stats are not requested until the channel name is no longer MAYBE.
        if (activity.dataStore.getChannelName(activity.getChannelUri()) == TriState.MAYBE)
        {
            return false;
        }

        // This first load always uses the AllTime range, whatever the spinner selects later.
        activity.statsData = activity.dataStore.getChannelStats(StatsRequests.buildStatsJson(activity.getChannelUri(), "AllTime"));
        if (activity.statsData.exists != TriState.MAYBE)
        {
            // Subscriber, visit and post counts
            ((ShadowFrame) activity.findViewById(R.id.channel_stats_counts)).setViewStub(R.layout.channel_stats_counts);
            // These lookups come after setViewStub for the counts section, so they find the views
            // from its layout.
            activity.subscribersCountView = (TextView) activity.findViewById(R.id.channel_stats_number_of_subscribers);
            activity.visitsCountView = (TextView) activity.findViewById(R.id.channel_stats_number_of_visits);
            activity.postsCountView = (TextView) activity.findViewById(R.id.channel_stats_number_of_posts);
            activity.findViewById(R.id.channel_stats_subscribers_layout).setOnClickListener(new SubscribersOpenClickListener(activity));
            NumberFormat numberInstance = NumberFormat.getNumberInstance();
            // A null or empty count is replaced by "0" before it is formatted with the default
            // locale's number format.
            activity.subscribersCountView.setText(StringUtils.formatNumber(TextUtils.isEmpty(activity.statsData.subscriberCount) ? "0" : activity.statsData.subscriberCount, numberInstance));
            activity.visitsCountView.setText(StringUtils.formatNumber(TextUtils.isEmpty(activity.statsData.visitCount) ? "0" : activity.statsData.visitCount, numberInstance));
            activity.postsCountView.setText(StringUtils.formatNumber(TextUtils.isEmpty(activity.statsData.postCount) ? "0" : activity.statsData.postCount, numberInstance));

            // Engagement percentages
            ((ShadowFrame) activity.findViewById(R.id.channel_stats_engagement)).setViewStub(R.layout.channel_stats_engagements);
            // The engagement views are only found here; their text is set elsewhere.
            activity.commentsPercentageView = (TextView) activity.findViewById(R.id.comments_percentage);
            activity.visitsPercentageView = (TextView) activity.findViewById(R.id.visits_percentage);
            activity.likesPercentageView = (TextView) activity.findViewById(R.id.likes_percentage);

            // Join methods list
            ((ShadowFrame) activity.findViewById(R.id.channel_stats_joins)).setViewStub(R.layout.channel_stats_joins);
            // The activity is passed twice, once as the context and once as the owner of the
            // adapter.
            activity.joinMethodsAdapter = new ChannelStatsJoinMethodAdapter(activity, activity);
            ((ListView) activity.findViewById(R.id.join_methods)).setAdapter(activity.joinMethodsAdapter);

            // Time period spinner
            activity.timePeriodSpinner = (Spinner) activity.findViewById(R.id.channel_stats_time_period);
            // The labels are copied into a modifiable list for the titled spinner adapter.
            ArrayList list = new ArrayList<>(Arrays.asList(activity.getResources()
                    .getStringArray(R.array.time_period_array)));
            activity.timePeriodAdapter = new TitledSpinnerAdapter(activity, activity.getString(R.string.channel_stats_time_period_spinner_label), list);
            activity.timePeriodSpinner.setAdapter(activity.timePeriodAdapter);
            // Selections pass through TimePeriodSelectListener, which stores the chosen range and
            // reactivates the stats listener.
            SpinnerSelectionListener selectionListener = new SpinnerSelectionListener(activity.timePeriodAdapter, new TimePeriodSelectListener(activity));
            activity.timePeriodSpinner.setOnItemSelectedListener(selectionListener);
            // Position 0 is selected explicitly so that the spinner starts on the first time
            // period.
            activity.timePeriodSpinner.setSelection(0);
            // The stats listener is activated only after every view and the spinner above have
            // been set up.
            activity.statsListener.activate();
            return true;
        } else
        {
            return false;
        }
    }
}
