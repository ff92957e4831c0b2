/*
 * Forwards every check-state change of the compound button to the channel settings activity's
 * onAllowChatClicked, passing the button but not the new checked value.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

final class AllowChatCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final ChannelSettingsActivity activity;

    AllowChatCheckListener(ChannelSettingsActivity channelsettingsactivity)
    {
        activity = channelsettingsactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        activity.onAllowChatClicked(compoundbutton);
    }
}
