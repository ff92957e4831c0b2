/*
 * Background task for the channel view that reacts to the post load result. Once the result stops
 * pending, an error of exactly "ChannelNotFound" or "GeneralFailure" shows the short no-posts
 * toast, and any other outcome cancels the current toast.
 */
package com.pellario.neon.ui.activities;

import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

/**
 * Shows a "no posts" message when loading the channel's posts failed.
 */
final class EmptyPostsStateTask extends BackgroundTask2 {
    final AbstractChannelViewActivity activity;

    EmptyPostsStateTask(AbstractChannelViewActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        // While the load is pending nothing changes, so a toast from an earlier run stays until
        // the load settles.
        if (!activity.loadResult.isPending()) {
            if (activity.loadResult.hasError() && (activity.loadResult.getError().equals("ChannelNotFound") || activity.loadResult.getError().equals("GeneralFailure"))) {
                ToastUtils.showToast(activity, activity.getString(R.string.no_posts), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.cancel();
            }
        }
    }
}
