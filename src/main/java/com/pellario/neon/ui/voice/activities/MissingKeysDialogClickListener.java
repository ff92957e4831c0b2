/*
 * OK button of the missing-keys dialog. With auto passphrase it first backs up the key for userUri
 * using the stored passphrase and a final true argument; in both cases it then finishes the
 * InCallActivity.
 */
package com.pellario.neon.ui.voice.activities;

import android.content.DialogInterface;

import com.pellario.neon.util.ProfileUtils;

final class MissingKeysDialogClickListener implements DialogInterface.OnClickListener {
    final boolean autoPassphrase;
    final MissingKeysDialogTask parent;

    MissingKeysDialogClickListener(MissingKeysDialogTask missingKeysDialogTask, boolean autoPassphrase) {
        this.parent = missingKeysDialogTask;
        this.autoPassphrase = autoPassphrase;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        if (this.autoPassphrase) {
            ProfileUtils.backUpKey(this.parent.listener.activity.userSession, this.parent.listener.activity.userUri, ProfileUtils.getPassphrase(this.parent.listener.activity), true);
        }
        this.parent.listener.activity.finish();
    }
}
