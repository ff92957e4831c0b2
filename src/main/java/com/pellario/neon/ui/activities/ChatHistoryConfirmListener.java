/*
 * Positive-button handler for the keep-chat-history dialog. It enables data backup in the model
 * and closes the dialog, leaving the switch checked.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;

final class ChatHistoryConfirmListener implements DialogInterface.OnClickListener {
  final ChatHistoryCheckListener parent;

  ChatHistoryConfirmListener(final ChatHistoryCheckListener outerInstance) {
    this.parent = outerInstance;
  }

  public final void onClick(DialogInterface dialog, int which) {
    Logger.log("mKeepChatHistory Dialog RightButton Clicked", SettingsChatsActivity.class);
    // The switch is already on from the user's tap, so only the model needs updating.
    BbmApplication.getAdsModel().sendDataBackup(true);
    dialog.dismiss();
  }
}
