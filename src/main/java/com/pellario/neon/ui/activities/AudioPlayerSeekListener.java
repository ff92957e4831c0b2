/*
 * Maps a seek gesture, given as a fraction, to a position in the AudioPlayerActivity's media
 * player. It moves the progress bar and the player together.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.SeekListener;

final class AudioPlayerSeekListener implements SeekListener {
    final AudioPlayerActivity activity;

    AudioPlayerSeekListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeek(float percent) {
        if (this.activity.mediaPlayer != null) {
            // percent is treated as a fraction of the duration. A duration of 200000 with 0.25
            // gives 50000, which both the bar and seekTo receive.
            int toSeek = (int) (this.activity.mediaPlayer.getDuration() * percent);
            this.activity.progressBar.setCurrentTime(toSeek);
            this.activity.mediaPlayer.seekTo(toSeek);
        }
    }
}
