/*
 * Pairs a history label shown to the user with its ConversationKeepDuration. HistoryOptionAdapter
 * shows the label and compares value with the activity's historyRange to decide which radio button
 * is checked.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.ConversationKeepDuration;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupChatHistorySettingsActivity

final class HistoryOption
{

    public final String label;
    
    public final ConversationKeepDuration value;
    
    final GroupChatHistorySettingsActivity activity;

    public HistoryOption(GroupChatHistorySettingsActivity groupchathistorysettingsactivity, String label, ConversationKeepDuration historyrange)
    {
        super();
        activity = groupchathistorysettingsactivity;
        this.label = label;
        value = historyrange;
    }
}
