/*
 * Toggle for the broadcast screen's emoticon picker. Each click is logged, then the picker is
 * hidden if the activity's emoticonVisible flag is set and shown otherwise.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class KeyboardButtonListener implements View.OnClickListener {
	final BroadcastActivity activity;

	KeyboardButtonListener(BroadcastActivity broadcastactivity) {
		activity = broadcastactivity;
	}

	@Override
	public final void onClick(View view) {
		Logger.userAction("mKeyboardButton Clicked", BroadcastActivity.class);
		if (activity.emoticonVisible)
			activity.hideEmoticonPicker();
		else
			BroadcastActivity.showEmoticonPicker(activity);
	}
}
