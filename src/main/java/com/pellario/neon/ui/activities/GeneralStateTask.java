/*
 * Loads the general settings screen's switches from the model. Music updates come from
 * isReceivingMusicUpdates and high-quality pictures from isAutoLargePictures.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;

final class GeneralStateTask extends BackgroundTask2
{
  final SettingsGeneralActivity activity;

  GeneralStateTask(final SettingsGeneralActivity preferencesActivity)
  {
    super((byte) 0);
    this.activity = preferencesActivity;
  }

  @Override
  protected final void execute()
  {
    // Each switch is checked for null, so the task works when a view is absent.
    if (this.activity.listeningToggle != null) {
          this.activity.listeningToggle.setChecked(BbmApplication.getAdsModel().isReceivingMusicUpdates());
    }
    if (this.activity.hqPicturesToggle != null) {
          this.activity.hqPicturesToggle.setChecked(BbmApplication.getAdsModel().isAutoLargePictures());
    }
  }
}
