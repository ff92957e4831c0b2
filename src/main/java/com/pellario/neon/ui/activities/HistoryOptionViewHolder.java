/*
 * Holds the radio button of one history-option row, so HistoryOptionAdapter can reuse the row
 * through its tag.
 */
package com.pellario.neon.ui.activities;

import android.widget.RadioButton;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupChatHistorySettingsActivity

final class HistoryOptionViewHolder
{

    RadioButton radioButton;
    final GroupChatHistorySettingsActivity activity;

    HistoryOptionViewHolder(GroupChatHistorySettingsActivity groupchathistorysettingsactivity)
    {
        super();
        activity = groupchathistorysettingsactivity;
    }
}
