package com.pellario.neon.ui.activities;

import com.pellario.neon.Bali;
import com.pellario.neon.tasks.UiUpdateTask;

/**
 * Syncs both toggles from the model. A toggle that has not been created is skipped.
 */
final class SettingsCheckUpdater extends UiUpdateTask {
	SettingsCheckUpdater(SettingsAccountActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	protected final void update() {
		// setChecked notifies an attached OnCheckedChangeListener when the state changes.
		if (activity.showLocationToggle != null)
			activity.showLocationToggle.setChecked(Bali.getAdsModel()
					.isShowLocationEnabled());
		if (activity.swiltToggle != null)
			activity.swiltToggle.setChecked(Bali.getAdsModel()
					.isNowPlayingEnabled());
	}

	final SettingsAccountActivity activity;
}
