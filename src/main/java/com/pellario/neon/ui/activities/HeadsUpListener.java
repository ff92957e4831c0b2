/*
 * Saves the heads-up notification switch to the default shared preferences each time it is
 * toggled. The priority flag picks which of two keys is written, so one class serves both the
 * priority and the regular settings screens.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

final class HeadsUpListener implements CompoundButton.OnCheckedChangeListener {

    private final NotificationSettingsActivity activity;

    private final boolean priority;

     HeadsUpListener(NotificationSettingsActivity activity, boolean priority) {
        this.activity = activity;
        this.priority = priority;
    }

     @Override
     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.logInfo("heads up notification onCheckedChanged", SettingsCategoriesActivity.class);
        String key;
         if (this.priority) {
            key = "priority_notification_heads_up_enabled";
        } else {
            key = "notification_heads_up_enabled";
        }
         // apply() writes the change asynchronously, so the toggle does not wait on disk.
         BbmApplication.getDefaultPreferences().edit().putBoolean(key, isChecked).apply();
    }
}
