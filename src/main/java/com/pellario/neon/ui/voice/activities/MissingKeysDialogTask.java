/*
 * Shows the missing-keys dialog that CallStateListener queues for reason 39. The message is the
 * auto or the manual passphrase text, chosen from the contact's settings.
 */
package com.pellario.neon.ui.voice.activities;

import android.support.v7.app.AlertDialog;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class MissingKeysDialogTask implements Task {
    final CallStateListener listener;

    MissingKeysDialogTask(CallStateListener callStateListener) {
        this.listener = callStateListener;
    }

    @Override
    public final boolean execute() throws TaskException {
        Contact contact = this.listener.activity.userSession.getUser(this.listener.activity.userUri);
        // MAYBE returns false and shows nothing. Every other status returns true, and only YES
        // shows the dialog, so NO ends the task with no dialog and without finishing the activity.
        if (contact.keyStatus == TriState.MAYBE) {
            return false;
        }
        if (contact.keyStatus == TriState.YES) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.listener.activity, R.style.BBMAppTheme_dialog);
            boolean autoPassphrase = ProfileUtils.isAutoPassphraseEnabled(contact);
            int messageId = autoPassphrase ? R.string.secure_call_missing_keys_auto_passphrase : R.string.secure_call_missing_keys_manual_passphrase;
            // The same autoPassphrase value goes to the click listener, so the key backup happens
            // only after the auto-passphrase message.
            builder.setMessage(this.listener.activity.getString(messageId)).setPositiveButton(R.string.ok, new MissingKeysDialogClickListener(this, autoPassphrase)).create().show();
        }
        return true;
    }
}
