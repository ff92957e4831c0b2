package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.Logger;

/**
 * Passes the broadcast input text to the contact filter after each change.
 */
final class BroadcastTextWatcher implements TextWatcher {

    /**
     * The activity containing this text watcher.
     */
    final BroadcastActivity activity;

    /**
     * Passes the broadcast input text on after each change.
     * @param activity The activity containing this text watcher.
     */
    BroadcastTextWatcher(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Logger.userAction("afterTextChanged", BroadcastActivity.class);
        // Reads broadcastInput rather than the editable passed in. Every change, including each
        // keystroke, is logged as a user action.
        this.activity.contactFilterText.set(this.activity.broadcastInput.getText().toString());
    }
}
