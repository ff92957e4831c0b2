package com.pellario.neon.ui.activities;

import android.view.View;

import com.c.a.a.l;
import com.pellario.neon.Logger;

/**
 * Logs the quickshare click, then passes l.PREVIEW_LINK to dropboxChooser.a and the activity to
 * the returned object's a.
 */
final class AttachDropboxClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Logger.log("quickshare attach dropbox file", ConversationActivity.class);
        activity.dropboxChooser.a(l.PREVIEW_LINK).a(activity);
    }

    final ConversationActivity activity;

    AttachDropboxClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
