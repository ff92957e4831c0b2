/*
 * Runs a confirmed deletion of chat history. It closes the confirmation dialog, submits a
 * ClearMessageHistoryRequest to the model store, and shows a progress dialog that is handed to
 * SettingsChatsActivity.scheduleDialogAction.
 */
package com.pellario.neon.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.ClearMessageHistoryRequest;
import com.pellario.neon.model.EntityStore;

final class DeleteHistoryConfirmListener implements DialogInterface.OnClickListener
{
  final SettingsChatsActivity activity;

  DeleteHistoryConfirmListener(SettingsChatsActivity paramSettingsChatsActivity)
  {
    this.activity = paramSettingsChatsActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Logger.log("onDeleteChatHistoryClicked Dialog RightButton Clicked", SettingsChatsActivity.class);
    // The confirmation dialog is closed first, so the progress dialog is not stacked on it.
    paramDialogInterface.dismiss();
    ((EntityStore) BbmApplication.getAdsModel()).submit(new ClearMessageHistoryRequest());
    // ProgressDialog.show returns a dialog that is already visible. It is passed on so a later
    // step can dismiss it.
    SettingsChatsActivity.scheduleDialogAction(this.activity, ProgressDialog.show(this.activity, null, this.activity.getResources().getString(R.string.settings_activity_deleting_chat_history)));
  }
}
