package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.AppCore;
import com.pellario.neon.auth.AccountCredentials;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Shows the account username, trimmed, when the credentials are valid and the username is not
 * empty.
 */
final class ProfileSuggestionTask extends BackgroundTask2 {
    final ChannelOwnerProfileActivity activity;
    ProfileSuggestionTask(ChannelOwnerProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    @Override
    protected final void run() throws TaskException {
        AccountCredentials credentials;
        AppCore.getInstance();
        if ((credentials = AppCore.getContactsCache()).isValid() && !TextUtils.isEmpty(credentials.username))
        {
            activity.accountView.setText(credentials.username.trim());
        }
    }
};
