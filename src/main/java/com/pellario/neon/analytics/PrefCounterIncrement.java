/*
 * Runnable that adds one to an integer counter kept in the default shared preferences under the
 * given key.
 */
package com.pellario.neon.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class PrefCounterIncrement implements Runnable {

    final AnalyticsTracker owner;
    final Context context;
    final String key;

    PrefCounterIncrement(AnalyticsTracker tracker, Context context, String key) {
        this.owner = tracker;
        this.context = context;
        this.key = key;
    }

    @Override
    public final void run() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor edit = prefs.edit();
        try {
            // A missing key reads as 0, so the first run stores 1, and a stored 4 becomes 5.
            // getInt throws ClassCastException when the key holds a value that is not an integer,
            // and the catch turns that case into a no-op.
            final int count = prefs.getInt(key, 0);
            edit.putInt(key, count + 1);
            edit.apply();
        } catch (final ClassCastException e) {
            // the key holds a value of another type; leave it unchanged
        }
    }
}
