/*
 * Reloads channel stats for the range chosen in the time-period spinner. Once the stats are no
 * longer MAYBE it shows the counts and the engagement; while they are pending it returns false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ChannelStatsLoadTask extends ConditionalTask
{
    final ChannelStatsActivity activity;
    ChannelStatsLoadTask(ChannelStatsActivity channelstatsactivity)
    {
        super();
        activity = channelstatsactivity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        // Uses selectedRange from the spinner. While the stats are MAYBE it returns false;
        // otherwise showCounts runs, then showEngagement.
        activity.statsData = activity.dataStore.getChannelStats(StatsRequests.buildStatsJson(activity.getChannelUri(), activity.selectedRange));
        if (activity.statsData.exists != TriState.MAYBE)
        {
            ChannelStatsActivity.showCounts(activity);
            ChannelStatsActivity.showEngagement(activity);
            return true;
        } else
        {
            return false;
        }
    }
}
