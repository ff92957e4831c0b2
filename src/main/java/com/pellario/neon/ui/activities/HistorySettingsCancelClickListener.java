/*
 * Handles the cancel button on the chat-history settings screen: it logs and closes the screen.
 * The range chosen in historyRange is never sent, so the stored setting stays as it was.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupChatHistorySettingsActivity

final class HistorySettingsCancelClickListener
    implements android.view.View.OnClickListener
{

    final GroupChatHistorySettingsActivity activity;

    public final void onClick(View view)
    {
        Logger.debug("headerActionBar Negative Button Clicked", GroupChatHistorySettingsActivity.class);
        activity.finish();
    }

    HistorySettingsCancelClickListener(GroupChatHistorySettingsActivity groupchathistorysettingsactivity)
    {
        super();
        activity = groupchathistorysettingsactivity;
    }
}
