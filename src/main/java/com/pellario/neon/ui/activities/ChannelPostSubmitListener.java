/*
 * Submits a new channel post. It hides the keyboard, queues a pending post from the activity's
 * title text, message text, image path, channel URI and image MD5, and then finishes the activity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ToastUtils;

final class ChannelPostSubmitListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        ToastUtils.setKeyboardVisible(activity, false);
        ChannelUtils.createPendingPost(activity.titleEditText.getText().toString(), activity.messageEditText.getText().toString(), activity.channelImagePath, activity.channelUri, activity.channelImageMd5);
        // A result is set only when initiator equals REQUEST_IMAGE; otherwise the activity
        // finishes without calling setResult.
        if(activity.initiator == AddChannelPostActivity.REQUEST_IMAGE)
        {
            Intent intent = new Intent(activity, ViewOwnedChannelActivity.class);
            // The result code passed is the value of ViewOwnedChannelActivity.pageSize, with an
            // intent aimed at that activity.
            activity.setResult(ViewOwnedChannelActivity.pageSize, intent);
        }
        activity.finish();
    }

    final AddChannelPostActivity activity;

    ChannelPostSubmitListener(AddChannelPostActivity addchannelpostactivity)
    {
        activity = addchannelpostactivity;
    }
}
