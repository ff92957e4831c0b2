/*
 * Continues a picture upload once a future supplies the conversation URI. A single picked path
 * opens the single-picture upload screen, with the group URI, path and conversation URI as extras.
 * Other counts start a MultiPictureUploadTask on the application executor.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.util.upload.MultiPictureUploadTask;

final class PictureUploadRunnable
    implements Runnable
{

    PictureUploadRunnable(GroupPictureActivity grouppictureactivity, com.google.common.util.concurrent.ListenableFuture future)
    {
        activity = grouppictureactivity;
        this.future = future;
    }

    @Override
    public final void run()
    {
        try
        {
            // get() blocks until the future completes. If it fails or is interrupted, the
            // exception is logged below and nothing is started.
            String conversationUri = (String)future.get();
            // Zero paths also take the multi-picture branch.
            if (activity.uploadPaths.length == 1)
            {
                Intent intent = new Intent(activity, GroupPictureUploadActivity.class);
                intent.putExtra("groupUri", activity.groupUri);
                intent.putExtra("picturePath", activity.uploadPaths[0]);
                intent.putExtra("conversationUri", conversationUri);
                activity.startActivity(intent);
            } else
            {
                MultiPictureUploadTask task = new MultiPictureUploadTask(activity, activity.uploadPaths, activity.groupUri, conversationUri, null);
                BbmApplication.getInstance().getExecutor().execute(task);
            }
        }
        catch (Exception exception)
        {
            Logger.logError(exception);
        }
    }

    final com.google.common.util.concurrent.ListenableFuture future;
    final GroupPictureActivity activity;
}
