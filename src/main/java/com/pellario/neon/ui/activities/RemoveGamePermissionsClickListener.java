/*
 * Asks for confirmation before removing game permissions. Cancel only closes the dialog, while
 * remove hands off to RemoveGamePermissionsConfirmListener.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.R;

final class RemoveGamePermissionsClickListener implements View.OnClickListener {
  final SettingsGeneralActivity activity;

  RemoveGamePermissionsClickListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onClick(View view) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
    // Nothing changes until the positive button is pressed. Closing the dialog any other way
    // leaves permissions as they are.
    builder.setTitle(R.string.settings_remove_game_permissions_dialog_title).setMessage(R.string.settings_remove_game_permissions_dialog_info).setNegativeButton(R.string.cancel_narrowbutton, null).setPositiveButton(R.string.remove, new RemoveGamePermissionsConfirmListener(this.activity));
    builder.create().show();
  }
}
