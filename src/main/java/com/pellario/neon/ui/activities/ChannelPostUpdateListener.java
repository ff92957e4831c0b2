/*
 * Keeps the channel post's comment list in step with its data: on a data change it invalidates the
 * list view and, when an adapter exists, tells it the data set changed; on an error it turns the
 * given string resource into a toast.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.callback.ReplyCallback;
import com.pellario.neon.util.ToastUtils;

final class ChannelPostUpdateListener extends ReplyCallback {
    
    final ViewChannelPostActivity activity;
    
    ChannelPostUpdateListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDataChanged() {
        activity.commentsListView.invalidate();
        if (activity.commentsAdapter != null) {
            activity.commentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(int errorResId) {
        // errorResId is a string resource id; the -1 length is passed on to ToastUtils as given.
        String errorString = activity.getString(errorResId);
        ToastUtils.showToast(activity, errorString, -1);
    }
}
