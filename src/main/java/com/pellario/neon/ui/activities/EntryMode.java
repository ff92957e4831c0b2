/*
 * Carries a mode between activities as its ordinal in an Intent extra keyed by the enum's class
 * name.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

public enum EntryMode {
    NONE,
    INVITE,
    UPDATE,
    CHAT;

    private static final String intentExtraKey = EntryMode.class.getName();

    public final void writeTo(Intent intent) {
        intent.putExtra(intentExtraKey, ordinal());
    }

    public static EntryMode readFrom(Intent intent) {
        // A missing extra reads as 0, which is NONE.
        return values()[intent.getIntExtra(intentExtraKey, 0)];
    }
}
