/*
 * Sends the auto-large-pictures switch state to the model. Nothing is stored as a local preference
 * here.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;

final class HqPicturesCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsGeneralActivity activity;

  HqPicturesCheckListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("allow hq pictures in conversations onCheckedChange", SettingsGeneralActivity.class);
    // GeneralStateTask reads this value back through isAutoLargePictures to set the switch.
    BbmApplication.getAdsModel().sendAutoLargePictures(isChecked);
  }
}
