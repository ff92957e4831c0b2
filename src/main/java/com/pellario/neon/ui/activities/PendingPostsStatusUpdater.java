/*
 * Background task that counts the pending posts of the shown channel and turns the counts into the
 * error and uploading banners of the owned-channel screen. A post of this channel in any state
 * other than Unspecified counts as erroneous, one in Unspecified counts as uploading, and posts of
 * other channels are skipped. Errors take precedence: any erroneous post shows the error banner
 * and hides the uploading one.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.PendingPost;
import com.pellario.neon.model.PostState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class PendingPostsStatusUpdater extends BackgroundTask2 {



    final ViewOwnedChannelActivity activity;



    PendingPostsStatusUpdater(ViewOwnedChannelActivity viewOwnedChannelActivity)
    {
        super((byte) 0);
        this.activity = viewOwnedChannelActivity;
    }



    @Override
    protected final void execute() throws TaskException
    {
        try
        {
            int erroneous = 0;
            int uploading = 0;

            // The whole channelLoader2 list is walked on each run, so the counts are recomputed
            // rather than accumulated.
            for (final PendingPost channelPost : activity.channelLoader2.get())
            {
                if (channelPost.channelUri.equals(activity.getChannelUri()) && channelPost.state != PostState.Unspecified)
                {
                    erroneous++;
                }
                else
                {
                    if (channelPost.channelUri.equals(activity.getChannelUri()) && channelPost.state == PostState.Unspecified)
                    {
                        uploading++;
                    }
                }
            }

            if (erroneous > 0)
            {
                ViewOwnedChannelActivity.showErrorState(activity);
                ViewOwnedChannelActivity.hideUploadingState(activity);

                // One error gets the fixed channel_post_default_error text. More than one uses
                // channel_post_multiple_error with the count, so 3 failed posts format that string
                // with 3.
                if (erroneous == 1)
                {
                    final String errorString = activity.getResources().getString(R.string.channel_post_default_error);
                    activity.errorText.setText(errorString);
                }
                else if (erroneous > 1)
                {
                    final String errorString = String.format(activity.getResources().getString(R.string.channel_post_multiple_error), erroneous);
                    activity.errorText.setText(errorString);
                }

            }
            else if (erroneous == 0)
            {
                activity.hideErrorState();

                if (uploading > 0)
                {
                    activity.showUploadingState();
                    // Uploads follow the same pattern: 1 uses the default text, and 2 or more
                    // format the count into channel_post_multiple_uploading.
                    if (uploading == 1)
                    {
                        final String uploadingString = activity.getResources().getString(R.string.channel_post_default_uploading);
                        activity.uploadingText.setText(uploadingString);
                    }
                    else if (uploading > 1)
                    {
                        final String uploadingString = String.format(activity.getResources().getString(R.string.channel_post_multiple_uploading), uploading);
                        activity.uploadingText.setText(uploadingString);
                    }
                }

                // With nothing uploading either, the uploading views are hidden too.
                if (uploading == 0)
                {
                    ViewOwnedChannelActivity.hideUploadingState(activity);
                }
            }
        }
        catch (Exception exception)
        {
            // Any exception during counting or updating is logged and swallowed, so the banners
            // keep whatever the earlier steps set.
            Logger.error(exception);
        }
    }
}
