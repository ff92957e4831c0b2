package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Bali;
import com.pellario.neon.Logger;

/**
 * Writes every toggle change straight to the model.
 */
final class ShowLocationCheckListener implements CompoundButton.OnCheckedChangeListener {
	ShowLocationCheckListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Logger.userAction("showLocation onCheckedChanged",
				SettingsAccountActivity.class);
		Bali.getAdsModel().setShowLocationEnabled(isChecked);
	}

	final SettingsAccountActivity activity;
}
