package com.pellario.neon.ui.activities;

import android.widget.Toast;

import com.pellario.neon.ui.requests.RequestCallback;
import com.pellario.neon.util.ToastUtils;

final class ChannelReportsPostCallback extends RequestCallback
{
    final ChannelReportsLoader loader;

    ChannelReportsPostCallback(ChannelReportsLoader channelreportsloader)
    {
        super();
        loader = channelreportsloader;
    }

    @Override
    public final void onSuccess()
    {
        // After the posts are marked loaded the items are reset and the list is notified, so every row is bound
        // again.
        loader.activity.channelReportsLoaded = true;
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
