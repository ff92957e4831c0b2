package com.pellario.neon.ui;

import android.content.Context;

import com.pellario.neon.ui.views.EphemeralPicker;

/**
 * The input panel's timebomb picker: the value set becomes the panel's timebomb, and the keyboard
 * comes back.
 */
final class CustomEphemeralPicker extends EphemeralPicker {

    final EmoticonInputPanel panel;

    CustomEphemeralPicker(EmoticonInputPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    protected void onValueSet(int seconds) {
        panel.setTimebombState(TimebombState.ValueSet, seconds);
        panel.setLowerPanel(LowerPanel.Keyboard);
    }
}
