/*
 * Syncs the chat settings screen with the model. It checks the history switch when a data backup
 * exists. It shows the backup button only when backup is on, at least one conversation exists and
 * no backup was requested from this screen.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;

import java.util.List;

final class ChatsStateTask extends BackgroundTask2 {
    final SettingsChatsActivity activity;

    ChatsStateTask(final SettingsChatsActivity preferencesActivity) {
        super((byte) 0);
        this.activity = preferencesActivity;
    }

    @Override
    protected final void execute() {
        final boolean hasDataBackup = BbmApplication.getAdsModel().hasDataBackup();
        // The null checks let the task run when either view is absent.
        if (this.activity.chatHistoryToggle != null) {
            this.activity.chatHistoryToggle.setChecked(BbmApplication.getAdsModel().hasDataBackup());
        }
        boolean showBackupButton;
        // The && short-circuits, so conversations are queried only when backup is on. For example,
        // backup on with zero conversations gives false and the button is hidden.
        showBackupButton = (hasDataBackup) && (((List) BbmApplication.getAdsModel().queryConversations().get()).size() > 0);
        if (this.activity.backupHistoryButton != null) {
            // Once a backup is requested, the button stays hidden.
            if (this.activity.backupRequested) {
                this.activity.backupHistoryButton.setVisibility(View.GONE);
            }
            else {
                final View backupHistoryButton = this.activity.backupHistoryButton;
                int visibility;
                if (showBackupButton) {
                    visibility = View.VISIBLE;
                }
                else {
                    visibility = View.GONE;
                }
                backupHistoryButton.setVisibility(visibility);
            }
        }
    }
}
