/*
 * Click listener for a post's image list. In preview mode it shows the join prompt; otherwise it
 * cancels any toast and starts the intent that buildGalleryIntent makes from the held list.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import java.util.List;

import com.pellario.neon.util.ToastUtils;

/**
 * Opens the share intent for the given list, or the preview prompt.
 */
final class PostListClickListener implements View.OnClickListener {
    final ViewChannelPostActivity activity;
    final List list;

    PostListClickListener(ViewChannelPostActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isPreview) {
            ViewChannelPostActivity.showJoinToast(activity);
        } else {
            ToastUtils.cancel();
            activity.startActivity(ViewChannelPostActivity.buildGalleryIntent(activity, list));
        }
    }
}
