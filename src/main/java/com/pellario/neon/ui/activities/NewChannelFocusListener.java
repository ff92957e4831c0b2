/*
 * Turns focus on the attached view into a tap on the country spinner, so gaining focus opens the
 * country choice. Losing focus does nothing.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewChannelFocusListener implements View.OnFocusChangeListener {
    final NewChannelActivity activity;

    NewChannelFocusListener(NewChannelActivity newChannelActivity) {
        activity = newChannelActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.countrySpinner.performClick();
        }
    }
}
