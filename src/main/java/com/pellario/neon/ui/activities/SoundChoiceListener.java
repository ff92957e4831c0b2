/*
 * Serves as the row, OK and Cancel listener for the notification sound dialog opened by
 * SoundClickListener. Tapping a row remembers its index and plays a preview of its tone. OK or
 * Cancel closes the dialog and releases the preview, and OK also saves the remembered tone URI and
 * updates the summary. The player field is shared with PlayerCompletionListener, which frees it
 * when a preview ends.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

final class SoundChoiceListener implements DialogInterface.OnClickListener {
    final SoundClickListener owner;

     MediaPlayer player;

    private int selectedIndex;

    private final MediaPlayer.OnCompletionListener completionListener;

     SoundChoiceListener(SoundClickListener owner) {
        this.owner = owner;
        // -1 means no row has been tapped yet, so OK before any tap saves nothing.
        this.selectedIndex = -1;
        this.completionListener = new PlayerCompletionListener(this);
    }

     @Override
     public final void onClick(DialogInterface dialog, int which) {
         // Row indexes are 0 or above, while dialog button codes are negative and go to the
         // dismissal path below.
         if ((which >= 0) && (which < this.owner.options.length)) {
             this.selectedIndex = which;
             // A row with an empty tone URI is still remembered but plays nothing.
             String uri = this.owner.activity.toneUris.get(this.owner.options[which]);
             try {
                if (!TextUtils.isEmpty(uri)) {
                    // The earlier preview is released first so only one player is alive at a time.
                    if (this.player != null) {
                         this.player.release();
                         this.player = null;
                    }
                    // MediaPlayer.create returns null when the tone cannot be prepared, in which
                    // case nothing plays and player stays null.
                    MediaPlayer mediaPlayer = MediaPlayer.create(this.owner.activity.getApplicationContext(), Uri.parse(uri));
                    if (mediaPlayer != null) {
                         this.player = mediaPlayer;
                         mediaPlayer.setOnCompletionListener(this.completionListener);
                         mediaPlayer.start();
                    }
                }
                 // Row taps return here, so the dialog stays open for another choice.
                 return;
            } catch (Exception e) {
                 Logger.logError(e);
                 return;
            }
        }
         dialog.dismiss();
         if (this.player != null) {
             this.player.release();
             this.player = null;
         }
         // -1 is DialogInterface.BUTTON_POSITIVE; Cancel (-2) stops here after the preview is
         // released, without saving.
         if (which != -1) {
             return;
         }
         if (this.selectedIndex < 0) {
             return;
         }
         String key;
         if (this.owner.priority) {
            key = "priority_notification_sound_uri";
        } else {
            key = "notification_sound_uri";
        }
         // The saved value is the tone URI for the option, while the summary shows the option's
         // label.
         String option = this.owner.options[this.selectedIndex];
         String soundUri = this.owner.activity.toneUris.get(option);
         BbmApplication.getDefaultPreferences().edit().putString(key, soundUri).apply();
         this.owner.summaryView.setSummary(option);
    }
}
