package com.pellario.neon.ui.activities;

import android.view.View;

final class PassphraseFocusListener implements View.OnFocusChangeListener {
    final NewGroupActivity activity;

    PassphraseFocusListener(NewGroupActivity newGroupActivity) {
        this.activity = newGroupActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Leaving the passphrase field re-checks whether the form may be saved.
        if (!hasFocus) {
            this.activity.updateSaveButton();
        }
    }
}
