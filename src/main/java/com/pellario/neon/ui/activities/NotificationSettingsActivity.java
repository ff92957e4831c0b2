/*
 * Builds the notification settings screen for either regular or priority notifications, picked by
 * a boolean intent extra. onCreate reads the current values for that mode from
 * BbmApplication.getSettings() and uses them to fill the on/off switch, tone, LED colour, vibrate
 * and heads-up rows. Each row gets a listener built with the same isPriority flag. buildToneList
 * fills the shared toneUris map and must run before onCreate turns its keys into an array.
 * findToneIndex walks the values in the same insertion order, so a position it returns indexes
 * straight into that key array.
 */
package com.pellario.neon.ui.activities;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.NotificationSounds;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.views.SettingCompoundButton;
import com.pellario.neon.ui.views.SettingView;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Displays the notification settings, either for regular notifications or for priority notifications.
 */
public final class NotificationSettingsActivity extends BaseActivity {
    /**
     * Maps each display title to its tone URI. A LinkedHashMap keeps insertion order, so the nth
     * key and the nth value belong together; findToneIndex and the key array in onCreate both
     * depend on this. buildToneList replaces the map on each call.
     */
    LinkedHashMap<String, String> toneUris;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        // Whether the priority notification settings are shown
        final boolean isPriority = getIntent().getBooleanExtra("com.pellario.neon.ui.activities.EXTRA_HIGH_PRIORITY_SETTINGS", false);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(
            isPriority ? R.string.settings_activity_priority_notification_label : R.string.settings_activity_notification_label));

        TextView descriptionView = (TextView)findViewById(R.id.notifications_description);
        if (descriptionView != null) { // May be absent from the layout
            descriptionView.setVisibility(isPriority ? View.VISIBLE : View.GONE);
        }

        // On/off switch for either priority or regular notifications, and the visibility of the remaining settings
        SettingCompoundButton switchNotifications = (SettingCompoundButton)findViewById(R.id.switch_notifications);
        final boolean notificationsEnabled = isPriority ? BbmApplication.getSettings().isPriorityNotificationsEnabled() : BbmApplication.getSettings().isNotificationsEnabled();
        // The container holding the other settings is shown only while notifications are on for
        // this mode. The same view is passed to the switch listener below.
        View notificationSettingsContainer = findViewById(R.id.notification_settings_container);
        if (notificationSettingsContainer != null) {
            notificationSettingsContainer.setVisibility(notificationsEnabled ? View.VISIBLE : View.GONE);
        }
        if (switchNotifications != null) {
            switchNotifications.setChecked(notificationsEnabled);
            switchNotifications.setOnCheckedChangeListener(new NotificationsEnabledListener(this, notificationSettingsContainer, isPriority));
        }

        // Build ringtone selection
        final int selectedIndex = buildToneList(isPriority);
        Set<String> keys = toneUris.keySet();
        final String[] tonesEntryNameArray = keys.toArray(new String[keys.size()]);

        SettingView settingsToneNotifications = (SettingView)findViewById(R.id.settings_tone_notifications);
        if (settingsToneNotifications != null) {
            // selectedIndex is either 0 or a position found among the map's values, and the map
            // always holds at least the three fixed entries, so the index is within the array.
            settingsToneNotifications.setSummary(tonesEntryNameArray[selectedIndex]);
            settingsToneNotifications.setOnClickListener(new SoundClickListener(this, tonesEntryNameArray, isPriority, settingsToneNotifications));
        }

        // Build LED color list
        final String[] ledNotificationPrefEntries = getResources().getStringArray(R.array.pref_led_notifications_colours);
        int selectedColor = getLedColourIndex(isPriority);
        SettingView settingLedNotifications = (SettingView)findViewById(R.id.settings_led_notifications);
        if (settingLedNotifications != null) {
            // A stored colour index at or past the array's length leaves the summary unset, but
            // the click listener is still attached.
            if (selectedColor < ledNotificationPrefEntries.length) {
                settingLedNotifications.setSummary(ledNotificationPrefEntries[selectedColor]);
            }
            settingLedNotifications.setOnClickListener(new LedColourSelectListener(this, ledNotificationPrefEntries, settingLedNotifications, isPriority));
        }

        // Vibrate options
        SettingCompoundButton.bind(this, R.id.view_vibrate_notifications, isPriority
            ? BbmApplication.getSettings().isPriorityVibrateEnabled() : BbmApplication.getSettings().isVibrateEnabled(),
            new VibrateChangeListener(this, isPriority));

        // Heads-up alert options
        SettingCompoundButton.bind(this, R.id.show_heads_up_notifications, isPriority ? BbmApplication
            .getSettings().isPriorityHeadsUpEnabled() : BbmApplication.getSettings().isHeadsUpEnabled(),
            new HeadsUpListener(this, isPriority));

    }

    private int buildToneList(boolean isPriority) {
        toneUris = new LinkedHashMap<>();
        // The three fixed entries go in first, so they take positions 0, 1 and 2. Silent maps to
        // an empty URI.
        toneUris.put(getResources().getString(R.string.pref_sound_notification_silent), ""); //$NON-NLS-1$
        toneUris.put(getResources().getString(R.string.pref_sound_notification_bbm), NotificationSounds.DEFAULT_TONE_URI);
        toneUris.put(getResources().getString(R.string.pref_sound_notification_bbm_priority), NotificationSounds.PRIORITY_TONE_URI);

        RingtoneManager ringtoneMgr = new RingtoneManager(getApplicationContext());
        ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);

        Cursor toneCursor = null;
        try {
            toneCursor = ringtoneMgr.getCursor();
            if (null != toneCursor && !toneCursor.isClosed()) {
                while (toneCursor.moveToNext()) {
                    String notification = toneCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    // The URI is the collection URI, a slash and the row id. For example, a row
                    // with id 12 gives the collection URI followed by "/12".
                    String notificationUri = toneCursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + toneCursor.getString(RingtoneManager.ID_COLUMN_INDEX);  //$NON-NLS-1$
                    // When two titles are the same, the first one is kept. A system tone whose
                    // title matches one of the fixed entries is skipped.
                    if (!toneUris.containsKey(notification)) {
                        toneUris.put(notification, notificationUri);
                    }
                }
            }

        } catch (NullPointerException npe) {
            // getCursor() can throw from inside the platform
            Logger.warn(npe + " caused by getCursor(). It's an android internal bug.", new Object[0]); //$NON-NLS-1$

        } finally {
            // The cursor is closed whether or not the loop threw. A failure while closing is
            // logged and not passed on.
            if (null != toneCursor) {
                try {
                    toneCursor.close();
                } catch (Exception e) {
                    Logger.error(e, "buildSoundList: failed to close cursor", new Object[0]); //$NON-NLS-1$
                }
            }
        }

        return findToneIndex(isPriority);
    }

    /**
     * Returns the position of the stored tone URI among toneUris values. For example, if the
     * stored priority tone equals PRIORITY_TONE_URI, the loop stops at position 2.
     */
    final int findToneIndex(boolean isPriority) {
        final String currentTone = (isPriority ? BbmApplication.getSettings().getPriorityNotificationTone() : BbmApplication.getSettings().getNotificationTone());
        int selectedPosition = 0;

        for (String toneUri : toneUris.values()) {
            if (currentTone.equals(toneUri)) {
                return selectedPosition;
            }
            selectedPosition++;
        }

        // Unknown tone: fall back to the first entry
        return 0;
    }

    /**
     * Returns the stored LED colour index for the given mode; onCreate uses it to index the colour
     * names array.
     */
    static int getLedColourIndex(boolean isPriority) {
        return isPriority ? BbmApplication.getSettings().getPriorityLedColour() : BbmApplication.getSettings().getLedColour();
    }

}
