/*
 * Carries out a confirmed removal of game permissions by closing the dialog and submitting a
 * RevokeAppAuthorizations request to the model store.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.RevokeAppAuthorizations;

final class RemoveGamePermissionsConfirmListener implements DialogInterface.OnClickListener {
  final SettingsGeneralActivity activity;

  RemoveGamePermissionsConfirmListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onClick(DialogInterface dialog, final int which) {
    Logger.log("Game permissions dialog's remove button clicked: onRemoveGamePermissionsClicked", SettingsGeneralActivity.class);
    // The dialog closes before the request is submitted, and no progress or result is shown here.
    dialog.dismiss();
    ((EntityStore) BbmApplication.getAdsModel()).submit(new RevokeAppAuthorizations());
  }
}
