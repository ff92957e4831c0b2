/*
 * Observable float that clamps each value passed to setValue into the range from min to max before
 * storing it.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.util.ObservableValue;

final class ChatFontClampedValue extends ObservableValue {
    final ChatFontSettingsActivity activity;
    final float max;
    final float min;

    ChatFontClampedValue(ChatFontSettingsActivity chatFontSettingsActivity, Float object, float f, float f2) {
        super(object);
        this.activity = chatFontSettingsActivity;
        this.min = f;
        this.max = f2;
    }

    @Override
    public final void setValue(Object object) {
        // Example: with min 0.5 and max 2, setting 3.0 stores 2.0 and setting 0.1 stores 0.5. An
        // argument that is not a Float throws ClassCastException.
        super.setValue(Float.valueOf(Math.max(this.min, Math.min(this.max, ((Float) object).floatValue()))));
    }
}
