/*
 * Handles the first-experience OK button. It clears showingFirstExperience first, so that
 * showOverlay starts switching views again, and stores the preference as false so later shows skip
 * the overlay. It then loads location and shows the settings prompt if location is off.
 */
package com.pellario.neon.ui;

import android.preference.PreferenceManager;
import android.view.View;

final class FirstExperienceOkListener implements View.OnClickListener {
   final GlympseQuickSharePanel owner;

   FirstExperienceOkListener(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      this.owner.showingFirstExperience = false;
      PreferenceManager.getDefaultSharedPreferences(this.owner.context).edit().putBoolean("glympse_first_experience", false).apply();
      this.owner.loadLocationOrPrompt(true);
   }
}
