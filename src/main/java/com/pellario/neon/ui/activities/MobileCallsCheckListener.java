/*
 * Applies the allow-mobile-calls switch in two places: the local general preference and the media
 * call service's setting 0.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;
import com.rim.bbm.BbmMediaCallService;

final class MobileCallsCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsGeneralActivity activity;

  MobileCallsCheckListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("allow mobile calls onCheckedChanged", SettingsGeneralActivity.class);
    // Saved locally first, then passed to the call service, so both receive the same value.
    SettingsGeneralActivity.saveGeneralPreference(this.activity, "allow_mobile_calls", isChecked);
    BbmMediaCallService.getInstance().setSetting(0, isChecked);
  }
}
