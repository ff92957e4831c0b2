package com.pellario.neon.ui.voice.activities;

import android.content.DialogInterface;

import com.pellario.neon.util.ProfileUtils;

final class MissingKeysDialogClickListener implements DialogInterface.OnClickListener {
    final boolean keyBackedUp;
    final MissingKeysDialogTask parent;

    MissingKeysDialogClickListener(MissingKeysDialogTask missingKeysDialogTask, boolean autoPassphrase) {
        this.parent = missingKeysDialogTask;
        this.keyBackedUp = autoPassphrase;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The key is backed up only in the automatic-passphrase case; in both cases OK finishes
        // the activity.
        if (this.keyBackedUp) {
            ProfileUtils.backUpKey(this.parent.listener.activity.userSession, this.parent.listener.activity.userUri, ProfileUtils.getPassphrase(this.parent.listener.activity), true);
        }
        this.parent.listener.activity.finish();
    }
}
