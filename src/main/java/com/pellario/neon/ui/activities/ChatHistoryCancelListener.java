/*
 * Negative-button handler for the keep-chat-history dialog. It turns the switch back off and
 * closes the dialog.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class ChatHistoryCancelListener implements DialogInterface.OnClickListener {
  final ChatHistoryCheckListener parent;

  ChatHistoryCancelListener(final ChatHistoryCheckListener outerInstance) {
    this.parent = outerInstance;
  }

  public final void onClick(final DialogInterface dialog, final int which) {
    Logger.log("mKeepChatHistory Dialog LeftButton Clicked", SettingsChatsActivity.class);
    // The activity is reached through the parent listener because this class keeps no activity
    // field of its own.
    this.parent.activity.chatHistoryToggle.setChecked(false);
    dialog.dismiss();
  }
}
