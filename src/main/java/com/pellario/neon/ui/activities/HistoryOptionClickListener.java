/*
 * Handles a tap on one history radio button. It stores that option's value as the activity's
 * pending historyRange and refreshes the list so the check moves there. Nothing is sent here;
 * HistorySettingsConfirmClickListener sends the choice.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

// Referenced classes of package com.pellario.neon.ui.activities:
//            HistoryOptionAdapter, HistoryOption, GroupChatHistorySettingsActivity

final class HistoryOptionClickListener
    implements android.view.View.OnClickListener
{

    final HistoryOptionAdapter adapter;
    
    final HistoryOption option;

    HistoryOptionClickListener(HistoryOptionAdapter historyoptionadapter, HistoryOption historyoption)
    {
        super();
        adapter = historyoptionadapter;
        option = historyoption;
    }

    public final void onClick(View view)
    {
        Logger.debug("historyRadioButton Positive Button Clicked", GroupChatHistorySettingsActivity.class);
        // Tapping the option that is already selected does nothing, so the list is not redrawn.
        if(adapter.activity.historyRange != option.value)
        {
            adapter.activity.historyRange = option.value;
            adapter.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
