/*
 * Handles the OK button of the avatar alert: it sends a new share, then stores
 * has_showed_glympse_avatar_alert as true so later Send clicks skip the alert and send directly.
 */
package com.pellario.neon.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class AvatarAlertOkListener implements DialogInterface.OnClickListener {
   final GlympseQuickSharePanel owner;

   AvatarAlertOkListener(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.owner.sendNewGlympse();
      PreferenceManager.getDefaultSharedPreferences(this.owner.context).edit().putBoolean("has_showed_glympse_avatar_alert", true).apply();
   }
}
