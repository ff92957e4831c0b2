/*
 * Handles the backup-history button. A click submits a DataBackupNowRequest to the model store and
 * then flags the settings activity, which ChatsStateTask reads.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.DataBackupNowRequest;
import com.pellario.neon.model.EntityStore;

final class BackupHistoryClickListener implements View.OnClickListener {
    final SettingsChatsActivity activity;

    BackupHistoryClickListener(final SettingsChatsActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public final void onClick(final View v) {
        ((EntityStore) BbmApplication.getAdsModel()).submit(new DataBackupNowRequest());
        // Set after the request is submitted. From then on ChatsStateTask keeps the backup button
        // hidden whatever the backup and conversation state.
        activity.backupRequested = true;
    }
}
