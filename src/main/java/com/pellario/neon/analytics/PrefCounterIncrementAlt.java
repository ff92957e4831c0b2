/*
 * Runnable that raises by one the integer counter stored under its key in the default shared
 * preferences.
 */
package com.pellario.neon.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class PrefCounterIncrementAlt implements Runnable {

    final AnalyticsTracker owner;
    final Context context;
    final String key;

    PrefCounterIncrementAlt(AnalyticsTracker tracker, Context context, String key) {
        this.owner = tracker;
        this.context = context;
        this.key = key;
    }

    @Override
    public final void run() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor edit = prefs.edit();
        try {
            // An absent key counts as 0 and becomes 1; an existing 7 becomes 8. A value of another
            // type under the key makes getInt throw ClassCastException, and the catch then leaves
            // the preference untouched.
            final int count = prefs.getInt(key, 0);
            edit.putInt(key, count + 1);
            edit.apply();
        } catch (final ClassCastException e) {
            // the key holds a value of another type; leave it unchanged
        }
    }
}
