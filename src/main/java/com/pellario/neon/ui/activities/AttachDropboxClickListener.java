package com.pellario.neon.ui.activities;

import android.view.View;

import com.dropbox.chooser.android.DbxChooser;
import com.pellario.neon.Logger;

/**
 * Logs the quickshare click, then passes PREVIEW_LINK to dropboxChooser.forResultType and the activity to
 * the returned object's launch.
 */
final class AttachDropboxClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Logger.log("quickshare attach dropbox file", ConversationActivity.class);
        activity.dropboxChooser.forResultType(DbxChooser.ResultType.PREVIEW_LINK).launch(activity, 0);
    }

    final ConversationActivity activity;

    AttachDropboxClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
