/*
 * Background task that pre-fills the profile's email view with the stored account username,
 * trimmed. It does this only when the credentials are valid and the username is non-empty.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ProfileSuggestionTask extends BackgroundTask2 {
    final ChannelOwnerProfileActivity activity;
    ProfileSuggestionTask(ChannelOwnerProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    @Override
    protected final void execute() throws TaskException {
        BbidCredentials credentials;
        BbmApplication.getInstance();
        // TextUtils.isEmpty treats null as empty, so a missing username leaves the view as it is.
        // A username with spaces around it is written without them.
        if ((credentials = BbmApplication.getContactsCache()).isValid() && !TextUtils.isEmpty(credentials.username))
        {
            activity.emailView.setText(credentials.username.trim());
        }
    }
};
