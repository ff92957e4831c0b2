/*
 * Handles confirmation of a social-invitation dialog. The held channel is subscribed through the
 * task, with the task's timestamp passed as the minimum age, and then the dialog is closed.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Channel;
import com.pellario.neon.ui.dialogs.ConfirmationDialogListener;

final class InvitationDialogCallback implements ConfirmationDialogListener {
    final SocialInvitationTask task;
    final Channel contact;
    final com.pellario.neon.ui.dialogs.ConfirmationDialog dialog;

    InvitationDialogCallback(SocialInvitationTask task, Channel contact,
                             com.pellario.neon.ui.dialogs.ConfirmationDialog dialog) {
        this.task = task;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed() {
        task.createInvitation(contact, task.timestamp);
        dialog.dismiss();
    }
}
