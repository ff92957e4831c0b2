/*
 * Saves the vibrate switch to the default shared preferences on every toggle, under the priority
 * or regular key depending on the flag it was built with.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

 final class VibrateChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingsActivity activity;

    private final boolean priority;

     VibrateChangeListener(NotificationSettingsActivity activity, boolean priority) {
        this.activity = activity;
        this.priority = priority;
    }

     @Override
     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.logInfo("vibrate enabled onCheckedChanged", SettingsCategoriesActivity.class);
        String key;
        if (this.priority) {
            key = "priority_notification_vibrate_enabled";
        } else {
            key = "notification_vibrate_enabled";
        }
         // Only the preference changes, with no view updated; apply() commits asynchronously.
         BbmApplication.getDefaultPreferences().edit().putBoolean(key, isChecked).apply();
    }
}
