/*
 * Watches a social-invitation subscription for one feed and shows a short toast with the reported
 * string when it fails. Success needs no action.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.widget.Toast;

import com.pellario.neon.ui.channel.SubscriptionResultHandler;
import com.pellario.neon.util.ToastUtils;

final class InvitationErrorHandler extends SubscriptionResultHandler {
    final SocialInvitationTask task;

    InvitationErrorHandler(SocialInvitationTask task, Activity activity, String feedUri) {
        super(activity, feedUri, true);
        this.task = task;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(int resourceId) {
        // The toast is shown on the application context, while its text is resolved through the
        // activity.
        ToastUtils.showToast(task.listener.activity.getApplicationContext(),
                task.listener.activity.getString(resourceId), Toast.LENGTH_SHORT);
    }
}
