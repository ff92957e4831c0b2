package com.pellario.neon;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.pellario.neon.util.ObservableValue;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's settings, read from the default shared preferences under the keys that the settings
 * screens write.
 */
public final class NotificationSounds {
    public static final String DEFAULT_TONE_URI = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
    public static final String PRIORITY_TONE_URI = Settings.System.DEFAULT_RINGTONE_URI.toString();

    private final SharedPreferences prefs;

    public NotificationSounds(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public ObservableValue<Boolean> getBoolean(String key, boolean defaultValue) {
        return new ObservableValue<>(prefs.getBoolean(key, defaultValue));
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Settings are loaded in the constructor, so they are ready as soon as this object exists.
     */
    public boolean isReady() {
        return prefs != null;
    }

    public boolean areNotificationsEnabled() {
        return prefs.getBoolean("notifications_enabled", true);
    }

    public boolean isNotificationsEnabled() {
        return areNotificationsEnabled();
    }

    public boolean isPriorityEnabled() {
        return prefs.getBoolean("priority_notifications_enabled", true);
    }

    public boolean isPriorityNotificationsEnabled() {
        return isPriorityEnabled();
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean("notification_vibrate_enabled", true);
    }

    public boolean isPriorityVibrateEnabled() {
        return prefs.getBoolean("priority_notification_vibrate_enabled", true);
    }

    public boolean isHeadsUpEnabled() {
        return prefs.getBoolean("notification_heads_up_enabled", true);
    }

    public boolean isPriorityHeadsUpEnabled() {
        return prefs.getBoolean("priority_notification_heads_up_enabled", true);
    }

    public String getNotificationTone() {
        return prefs.getString("notification_sound_uri", DEFAULT_TONE_URI);
    }

    public String getPriorityNotificationTone() {
        return prefs.getString("priority_notification_sound_uri", PRIORITY_TONE_URI);
    }

    /**
     * The position of the chosen colour in pref_led_notifications_colours.
     */
    public int getLedColour() {
        return prefs.getInt("notification_led_colour", 0);
    }

    public int getPriorityLedColour() {
        return prefs.getInt("priority_notification_led_colour", 0);
    }

    public boolean isOngoingNotificationEnabled() {
        return prefs.getBoolean("sticky_notification", true);
    }

    public boolean isTimebombEnabled() {
        return prefs.getBoolean("allow_timed_message", true);
    }

    public boolean isPhoneContactsEnabled() {
        return prefs.getBoolean("allow_device_contacts_sync", true);
    }

    public boolean isContactUploadAllowed() {
        return prefs.getBoolean("icerberg_upload_allowed", false);
    }

    public boolean isIcebergUploadAllowed() {
        return isContactUploadAllowed();
    }

    /**
     * True once the contact list access prompt has been answered.
     */
    public boolean isContactListAccessGranted() {
        return prefs.getBoolean("has_shown_contact_upload", false);
    }

    public boolean hasContactAccess() {
        return isContactListAccessGranted();
    }

    /**
     * People you know works from the uploaded contacts, so it follows the upload setting.
     */
    public boolean isPykEnabled() {
        return isContactUploadAllowed();
    }

    public boolean hasShownPykAdd() {
        return prefs.getBoolean("has_shown_pyk_add", false);
    }

    public boolean hasShownPykInvite() {
        return prefs.getBoolean("has_shown_pyk_invite", false);
    }

    public boolean isNewInstall() {
        return prefs.getBoolean("new_install", true);
    }

    /** The first startup is over: from now on the install is not new. */
    public void clearNewInstall() {
        prefs.edit().putBoolean("new_install", false).apply();
    }

    public boolean isInstallRegistered() {
        return prefs.getBoolean("install_registered", false);
    }

    public void setInstallRegistered() {
        put("install_registered", true);
    }

    public boolean isAttributionRequestSent() {
        return prefs.getBoolean("attribution_request_sent", false);
    }

    public void setAttributionRequestSent() {
        put("attribution_request_sent", true);
    }

    /**
     * The install attribution is done once its request has been sent.
     */
    public boolean isAttributionInstallDone() {
        return isAttributionRequestSent();
    }

    public boolean isProfileSet() {
        return prefs.getBoolean("profile_set", false);
    }

    public void markProfileSet() {
        put("profile_set", true);
    }

    /**
     * False once the user asked not to be asked again before leaving a private chat.
     */
    public boolean canExit() {
        return prefs.getBoolean("private_chat_dont_ask_again", false);
    }

    public void setDoNotShowAgain() {
        put("private_chat_dont_ask_again", true);
    }

    /** Keeps the user's yes to the channel post prompt (util.ChannelPostDialog). */
    public void applyPromptChoice() {
        put("channel_post_prompt_confirmed", true);
    }

    /**
     * Clears the device switch answer so that the question is asked again.
     */
    public void resetDeviceSwitch() {
        prefs.edit().remove("device_switch").apply();
    }

    public boolean isNetworkAllowed() {
        return prefs.getBoolean("network_allowed", true);
    }

    public boolean isFindMoreEnabled() {
        return prefs.getBoolean("find_more_enabled", true);
    }

    public boolean isUserListLimited() {
        return prefs.getBoolean("user_list_limited", true);
    }

    public Set<String> getPrePositionedChatListAdIds() {
        return new HashSet<>(prefs.getStringSet("pre_positioned_chat_list_ad_ids", new HashSet<String>()));
    }

    public void setPrePositionedChatListAdIds(Set<String> ids) {
        prefs.edit().putStringSet("pre_positioned_chat_list_ad_ids", new HashSet<>(ids)).apply();
    }

    public long getChatListCoolOffUntil() {
        return prefs.getLong("chat_list_cool_off_until", 0L);
    }

    public void setChatListCoolOffUntil(long until) {
        prefs.edit().putLong("chat_list_cool_off_until", until).apply();
    }
}
