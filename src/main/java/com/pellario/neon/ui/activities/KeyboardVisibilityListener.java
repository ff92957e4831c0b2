/*
 * When visibility turns true in landscape on a screen that is not large, the action bar is shown.
 * When it turns false in landscape, the action bar is hidden, and portrait leaves it alone. Both
 * changes are posted to the decor view rather than applied at once. Every call, whatever the
 * orientation, marks the conversation read.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Configuration;

import com.pellario.neon.ui.OrientationListener;
import com.pellario.neon.util.ToastUtils;

final class KeyboardVisibilityListener implements OrientationListener {
	final PrivateConversationActivity activity;

	KeyboardVisibilityListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void onVisibilityChanged(boolean visible) {
		if (visible) {
			if (activity.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE) {
				if (!ToastUtils.isLargeScreen(activity)) {
					activity.getWindow().getDecorView().post(new ShowPanelRunnable(this));
				}
			}
		} else {
			if (activity.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE) {
				activity.getWindow().getDecorView().post(new HidePanelRunnable(this));
			}
		}
		activity.model.markRead(activity.conversationUri);
	}
}
