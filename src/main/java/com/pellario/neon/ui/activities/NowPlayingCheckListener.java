/*
 * Sends each checked-state change to the model as the global boolean nowPlayingMessageEnabled,
 * after logging the user action under SettingsAccountActivity. A change sends a value whether a
 * user or code flipped the button.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

final class NowPlayingCheckListener implements CompoundButton.OnCheckedChangeListener {
	NowPlayingCheckListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Logger.userAction("SWILT onCheckedChanged",
				SettingsAccountActivity.class);
		BbmApplication.getAdsModel().sendGlobalBoolean(
				"nowPlayingMessageEnabled",
				Boolean.valueOf(isChecked));
	}

	final SettingsAccountActivity activity;
}
