/*
 * Saves the notifications-enabled switch to the default shared preferences and, when a view was
 * given, shows or hides that view to match.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

final class NotificationsEnabledListener implements CompoundButton.OnCheckedChangeListener {
    private final NotificationSettingsActivity activity;
    private final View view;
    private final boolean priority;

    NotificationsEnabledListener(NotificationSettingsActivity activity, View view, boolean priority) {
        this.activity = activity;
        this.view = view;
        this.priority = priority;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Logger.logInfo("notifications enabled onCheckedChanged", SettingsCategoriesActivity.class);
        // view is optional. When it is set, it is shown (VISIBLE) while enabled and removed
        // from layout (GONE) while disabled.
        if (this.view != null) {
            this.view.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
        String key;
        // The same class serves both switches; the priority flag selects the key, so the priority
        // and regular settings are stored apart.
        if (this.priority) {
            key = "priority_notifications_enabled";
        } else {
            key = "notifications_enabled";
        }
        // apply() commits asynchronously, so the toggle does not block on disk.
        BbmApplication.getDefaultPreferences().edit().putBoolean(key, isChecked).apply();
    }
}
