/*
 * Sends the music-updates switch to the model as the global boolean receiveMusicUpdates.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;

final class MusicUpdatesCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsGeneralActivity activity;

  MusicUpdatesCheckListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("show music update onCheckedChanged", SettingsGeneralActivity.class);
    // No local preference is written here; the model holds this value.
    BbmApplication.getAdsModel().sendGlobalBoolean("receiveMusicUpdates", isChecked);
  }
}
