/*
 * Shows notification settings. The screen has a sticky-notification toggle backed by the default
 * shared preferences, and two rows, general and priority sounds, that share one click listener.
 * Each time the screen resumes, both row summaries are refreshed from the application settings.
 * This means a change to either setting made elsewhere shows as soon as the user returns.
 * saveNotificationPreference writes a boolean through the preferences field that onCreate assigns.
 */
package com.pellario.neon.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.views.SettingCompoundButton;
import com.pellario.neon.ui.views.SettingView;

public final class SettingsNotificationsActivity extends BaseActivity {
    SharedPreferences preferences;
    SettingView prioritySoundsView;
    private SettingView notificationSoundsView;

    static void saveNotificationPreference(SettingsNotificationsActivity activity, String key, boolean value) {
        // Null preferences, or an empty or null key, skip the write.
        if (activity.preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notifications);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.pref_notifications));
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Sticky notifications default to on when the key has never been written.
        SettingCompoundButton.bind(this, R.id.view_sticky_notification, this.preferences.getBoolean("sticky_notification", true), new StickyNotificationCheckListener(this));
        // Both rows get this same instance, so any per-row behaviour has to come from the clicked
        // view passed to it.
        NotificationPriorityClickListener soundsClickListener = new NotificationPriorityClickListener(this);
        this.notificationSoundsView = (SettingView) findViewById(R.id.notification_sounds);
        if (this.notificationSoundsView != null) {
            this.notificationSoundsView.setOnClickListener(soundsClickListener);
        }
        this.prioritySoundsView = (SettingView) findViewById(R.id.priority_notification_sounds);
        if (this.prioritySoundsView != null) {
            this.prioritySoundsView.setOnClickListener(soundsClickListener);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Both rows must exist in the layout, because these fields are used here without a null
        // check.
        this.notificationSoundsView.setSummary(getResources().getString(BbmApplication.getSettings().areNotificationsEnabled() ? R.string.notification_enabled : R.string.notification_disabled));
        // Both lines map enabled to notification_enabled. The second simply inverts the test and
        // swaps the branches.
        this.prioritySoundsView.setSummary(getResources().getString(!BbmApplication.getSettings().isPriorityEnabled() ? R.string.notification_disabled : R.string.notification_enabled));
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }
}
