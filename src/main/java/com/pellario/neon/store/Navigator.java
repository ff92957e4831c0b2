package com.pellario.neon.store;

import android.content.SharedPreferences;

import com.pellario.neon.model.SubscriptionInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers of the store screens. A "splat" is the mark on a store item that is new to the user:
 * the ids still to mark are kept as a string set in the preferences, under a key per list.
 */
public final class Navigator {

    private Navigator() {
    }

    public static boolean hasSplat(SharedPreferences preferences, String id, String key) {
        return preferences.getStringSet(key, new HashSet<String>()).contains(id);
    }

    /** The user has seen the item: it is marked no more. */
    public static void clearSplat(SharedPreferences preferences, String id, String key) {
        Set<String> ids = new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
        if (ids.remove(id)) {
            preferences.edit().putStringSet(key, ids).apply();
        }
    }

    /** The subscription to the app with this id, or null when the user has none. */
    public static SubscriptionInfo findSubscription(List<SubscriptionInfo> subscriptions, String appId) {
        for (SubscriptionInfo subscription : subscriptions) {
            if (subscription.id.equals(appId)) {
                return subscription;
            }
        }
        return null;
    }
}
