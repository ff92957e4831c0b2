package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A change to the custom security question re-checks whether the invite can be sent.
 */
final class InviteTextWatcher implements TextWatcher {
    final InviteActivity activity;

    InviteTextWatcher(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (activity.stateUpdater.running) {
            activity.stateUpdater.start();
        }
    }
}
