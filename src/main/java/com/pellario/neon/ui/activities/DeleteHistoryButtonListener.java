/*
 * Asks for confirmation before deleting chat history. Cancel has no handler and only closes the
 * dialog, while delete hands off to DeleteHistoryConfirmListener.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.R;

final class DeleteHistoryButtonListener implements View.OnClickListener {
  final SettingsChatsActivity activity;

  DeleteHistoryButtonListener(final SettingsChatsActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onClick(View v) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
    // A null negative listener still closes the dialog when tapped, so cancelling changes nothing.
    builder.setTitle(R.string.settings_activity_deleting_chat_history_title).setMessage(R.string.settings_activity_deleting_chat_history_info).setNegativeButton(R.string.cancel_narrowbutton, null).setPositiveButton(R.string.delete, new DeleteHistoryConfirmListener(this.activity));
    builder.create().show();
  }
}
