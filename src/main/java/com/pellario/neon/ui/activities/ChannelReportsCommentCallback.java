package com.pellario.neon.ui.activities;

import android.widget.Toast;

import com.pellario.neon.ui.requests.RequestCallback;
import com.pellario.neon.util.ToastUtils;

final class ChannelReportsCommentCallback extends RequestCallback
{
    final ChannelReportsLoader loader;

    ChannelReportsCommentCallback(ChannelReportsLoader channelreportsloader)
    {
        super();
        loader = channelreportsloader;
    }

    @Override
    public final void onSuccess()
    {
        // After the comments are marked loaded the items are reset and the list is notified, so every row is bound
        // again.
        loader.activity.itemReportsLoaded = true;
        loader.activity.adapter.resetItems();
        loader.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String error)
    {
        // The error text is shown as received.
        ToastUtils.showToast(loader.activity, error, Toast.LENGTH_SHORT);
    }
}
