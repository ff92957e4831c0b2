/*
 * Releases SoundChoiceListener's preview player when playback ends and clears the field, so a
 * finished preview does not keep holding the player.
 */
package com.pellario.neon.ui.activities;

import android.media.MediaPlayer;

final class PlayerCompletionListener  implements MediaPlayer.OnCompletionListener {

    private final SoundChoiceListener owner;

     PlayerCompletionListener(SoundChoiceListener owner) {
        this.owner = owner;
    }

     @Override
     public final void onCompletion(MediaPlayer mediaPlayer) {
         // The identity check leaves alone any newer player that has already replaced the one that
         // finished.
         if ((this.owner.player != null) && (this.owner.player == mediaPlayer)) {
             this.owner.player.release();
             this.owner.player = null;
        }
    }
}
