package com.pellario.neon.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.R;

final class RemoveGamePermissionsClickListener implements View.OnClickListener {
  final SettingsGeneralActivity activity;

  RemoveGamePermissionsClickListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  /**
   * Confirms first. Only RemoveGamePermissionsConfirmListener, tied to the remove label, revokes
   * anything, and cancel passes no listener.
   */
  public final void onClick(View view) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
    builder.a(R.string.settings_remove_game_permissions_dialog_title).b(R.string.settings_remove_game_permissions_dialog_info).b(R.string.cancel_narrowbutton, null).a(R.string.remove, new RemoveGamePermissionsConfirmListener(this.activity));
    builder.a().show();
  }
}
