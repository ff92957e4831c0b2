/*
 * Handles the Cancel button of the avatar alert: it closes the dialog and re-enables the send
 * button that the Send click disabled.
 */
package com.pellario.neon.ui;

import android.content.DialogInterface;

final class AvatarAlertCancelListener implements DialogInterface.OnClickListener {
   final GlympseQuickSharePanel owner;

   AvatarAlertCancelListener(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.owner.sendButton.setEnabled(true);
   }
}
