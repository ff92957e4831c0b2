package com.pellario.neon.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Sends the share, then records that the avatar alert was shown, so later Send clicks skip the
 * alert.
 */
final class AvatarAlertOkListener implements DialogInterface.OnClickListener {
   final GlympseQuickSharePanel owner;

   AvatarAlertOkListener(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      GlympseQuickSharePanel panel = this.owner;
      panel.sendNewGlympse();
      Context context = this.owner.context;
      PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("has_showed_glympse_avatar_alert", true).apply();
   }
}
