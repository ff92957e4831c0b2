/*
 * Ends the chat-history deletion flow. It dismisses the given dialog and shows a toast saying the
 * history was deleted.
 */
package com.pellario.neon.ui.activities;

import android.app.Dialog;

import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class DeleteHistoryDoneRunnable implements Runnable {
    final SettingsChatsActivity activity;
    final Dialog dialog;

    DeleteHistoryDoneRunnable(final SettingsChatsActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void run() {
        // Dismissed before the toast, so the progress indicator is gone when the message appears.
        this.dialog.dismiss();
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.settings_activity_chat_history_deleted));
    }
}
