/*
 * Holds one SharedPreferences instance in a package-visible final field.
 */
package com.pellario.neon.ui;

import android.content.SharedPreferences;

public final class SharedPrefsHolder
{
    final SharedPreferences prefs;

    public SharedPrefsHolder(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }
}
