package com.pellario.neon.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pellario.neon.Logger;
import com.pellario.neon.model.SubscriptionInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens store links and keeps the "new" badges (splats) of store items: each badge list is a set
 * of item ids in the preferences under its key.
 */
public final class Navigator {

    private Navigator() {
    }

    public static boolean hasSplat(SharedPreferences prefs, String id, String key) {
        return prefs.getStringSet(key, new HashSet<String>()).contains(id);
    }

    /** Removes the badge of one item; the others stay. */
    public static void clearSplat(SharedPreferences prefs, String id, String key) {
        Set<String> ids = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        if (ids.remove(id)) {
            prefs.edit().putStringSet(key, ids).apply();
        }
    }

    /** Opens the url in the browser; name is only logged. */
    public static void openUrl(Activity activity, String name, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.warn("Navigator: nothing opens %s (%s)", url, name);
        }
    }

    /** The subscription for the app with this id, or null when there is none. */
    public static SubscriptionInfo findSubscription(List<SubscriptionInfo> subscriptions, String appId) {
        for (SubscriptionInfo subscription : subscriptions) {
            if (subscription.id.equals(appId)) {
                return subscription;
            }
        }
        return null;
    }
}
