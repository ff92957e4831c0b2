package com.pellario.neon.ui.activities;

import android.content.res.Configuration;

import com.pellario.neon.ui.OrientationListener;
import com.pellario.neon.util.ToastUtils;

final class ActionBarVisibilityListener implements OrientationListener {
    final GroupConversationActivity activity;

    ActionBarVisibilityListener(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    /**
     * Acts only in landscape. When shown it calls hide() on
     * non-tablets only; when hidden it calls show() on any device. A null action bar is ignored.
     */
    @Override
    public final void onVisibilityChanged(boolean shown) {
        android.support.v7.app.ActionBar actionBar = this.activity.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            if (shown) {
                if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ToastUtils.isLargeScreen(this.activity)) {
                    actionBar.hide();
                }
            } else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                actionBar.show();
            }
        }
    }
}
