/*
 * Reacts to the chat-history switch. Turning it on asks for confirmation: continue enables data
 * backup, while cancel, the back key or an outside tap turn the switch back off. Turning it off
 * disables backup at once without asking.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;

final class ChatHistoryCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsChatsActivity activity;

  ChatHistoryCheckListener(final SettingsChatsActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    // Checking is provisional until the dialog is answered, so nothing is sent to the model on
    // this branch.
    if (isChecked) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
      // Both the negative button and the cancel listener reset the switch, so every way of leaving
      // the dialog except continue ends unchecked.
      builder.setTitle(R.string.settings_activity_save_chat_history).setMessage(R.string.settings_activity_chat_history_warning).setNegativeButton(R.string.cancel_narrowbutton, new ChatHistoryCancelListener(this)).setPositiveButton(R.string.button_continue, new ChatHistoryConfirmListener(this)).setOnCancelListener(new DialogInterface.OnCancelListener() {
        public final void onCancel(final DialogInterface dialog) {
          // Back or an outside tap unchecks the switch, as cancel does.
          activity.chatHistoryToggle.setChecked(false);
        }
      });
      builder.create().show();
    }
    else {
      // Switching off needs no confirmation and goes straight to the model.
      BbmApplication.getAdsModel().sendDataBackup(false);
    }
  }
}
