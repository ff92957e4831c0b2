package com.pellario.neon.store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.pellario.neon.Logger;

import com.pellario.neon.model.SubscriptionInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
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

    /** Opens the url in the browser; name is only logged. */
    public static void openUrl(Activity activity, String name, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.warn("Navigator: nothing opens %s (%s)", url, name);
        }
    }

    /**
     * Opens the store home (the cart) so that an item bought there is handed back to the caller
     * under this request code.
     */
    public static void openForResult(Activity activity, int requestCode) {
        Intent intent = new Intent().setClassName(activity, "com.pellario.neon.ui.activities.StoreHomeActivity");
        intent.putExtra("updateAfterPurchase", true);
        intent.putExtra("appUpdateAfterPurchase", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a link to one of the store's web services in the service web view and tells whether
     * it did. The services are only known from the store server's catalog, which cannot be
     * reached here (see ServiceRepository), so no link is known as a service's: it goes on to the
     * browser.
     */
    public static boolean handleServiceUrl(String url, android.content.Context context) {
        Logger.debug("Navigator: %s is not a known service link", url);
        return false;
    }

    /** Adds what the store tailors its virtual goods to: this device's language, system and model. */
    public static void appendVirtualGoodsParameters(Uri.Builder builder) {
        builder.appendQueryParameter("locale", Locale.getDefault().toString());
        builder.appendQueryParameter("os", Build.VERSION.RELEASE);
        builder.appendQueryParameter("model", Build.MODEL);
    }
}
