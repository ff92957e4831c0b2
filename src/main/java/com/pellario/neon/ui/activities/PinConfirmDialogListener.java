/*
 * Positive-button handler of the PIN confirmation dialog: it closes the dialog, shows progress in
 * the header, and locks the PIN field before sending the chosen PIN through the model.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;

final class PinConfirmDialogListener implements DialogInterface.OnClickListener {

    final CustomPinSubscriptionActivity activity;
    final AlertDialogBuilder dialog;
    final String pin;

    PinConfirmDialogListener(
            CustomPinSubscriptionActivity activity, AlertDialogBuilder dialog, String pin) {
        this.activity = activity;
        this.dialog = dialog;
        this.pin = pin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed through the stored builder, not through the DialogInterface
        // passed in.
        this.dialog.dismiss();
        // Disable the pin input while the pin is being sent
        activity.headerBar.showProgress(true);
        activity.pinInput.setEnabled(false);
        BbmApplication.getAdsModel().sendShopFrontFlag(this.pin);
    }

}
