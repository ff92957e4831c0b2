/*
 * Starts the activity's ringtonePlayer once MediaPlayer reports it prepared; it starts that field,
 * not the player passed in.
 */
package com.pellario.neon.ui.voice.activities;

import android.media.MediaPlayer;

final class RingtonePreparedListener implements MediaPlayer.OnPreparedListener {
    final IncomingCallActivity activity;

    RingtonePreparedListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.ringtonePlayer.start();
    }
}
