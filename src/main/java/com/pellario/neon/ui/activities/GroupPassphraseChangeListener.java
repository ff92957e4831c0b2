package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.PassphraseChangeListener;

/**
 * Re-checks the save button of the new-group form whenever its passphrase changes.
 */
final class GroupPassphraseChangeListener implements PassphraseChangeListener {
    final NewGroupActivity activity;

    GroupPassphraseChangeListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPassphraseChanged(String passphrase) {
        activity.updateSaveButton();
    }
}
