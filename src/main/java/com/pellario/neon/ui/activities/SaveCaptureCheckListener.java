/*
 * Saves the save-camera-captures switch as a general preference each time it changes.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class SaveCaptureCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsGeneralActivity activity;

  SaveCaptureCheckListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("save camera captures onCheckedChange", SettingsGeneralActivity.class);
    // Stored under save_camera_captures exactly as checked. Nothing else is updated.
    SettingsGeneralActivity.saveGeneralPreference(this.activity, "save_camera_captures", isChecked);
  }
}
