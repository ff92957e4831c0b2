/*
 * Maps a spinner position to a label in timeRangeLabels, stores it as selectedRange and
 * reactivates the stats listener.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.ChannelListener;

final class TimePeriodSelectListener
    implements ChannelListener
{
    final ChannelStatsActivity activity;

    TimePeriodSelectListener(ChannelStatsActivity channelstatsactivity)
    {
        activity = channelstatsactivity;
    }

    @Override
    public final void onItemSelected(int position) {
        // Positions above 4 are logged and ignored, so five labels at positions 0 to 4 are
        // expected.
        if (position > 4)
        {
            Logger.logException(new IndexOutOfBoundsException("time period spinner position out of range"));
        } else
        {
            activity.selectedRange = ChannelStatsActivity.timeRangeLabels[position];
            activity.statsListener.activate();
        }
    }
}
