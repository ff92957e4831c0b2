/*
 * Background task that sets SettingsAccountActivity's location and now-playing toggles from the
 * model's current values. Each toggle is skipped when it is null.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;

final class SettingsCheckUpdater extends BackgroundTask2 {
	SettingsCheckUpdater(SettingsAccountActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	protected final void execute() {
		if (activity.showLocationToggle != null)
			activity.showLocationToggle.setChecked(BbmApplication.getAdsModel()
					.isTimezoneShown());
		if (activity.swiltToggle != null)
			activity.swiltToggle.setChecked(BbmApplication.getAdsModel()
					.isNowPlayingEnabled());
	}

	final SettingsAccountActivity activity;
}
