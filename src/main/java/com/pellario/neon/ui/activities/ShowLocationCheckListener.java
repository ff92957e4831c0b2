/*
 * Sends each checked-state change to the model through sendLocationTimezone, after logging the
 * user action under SettingsAccountActivity.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

final class ShowLocationCheckListener implements CompoundButton.OnCheckedChangeListener {
	ShowLocationCheckListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Logger.userAction("showLocation onCheckedChanged",
				SettingsAccountActivity.class);
		BbmApplication.getAdsModel().sendLocationTimezone(isChecked);
	}

	final SettingsAccountActivity activity;
}
