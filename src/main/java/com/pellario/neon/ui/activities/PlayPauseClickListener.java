/*
 * Toggles audio playback, and the button always shows the action the next tap will take.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;

final class PlayPauseClickListener implements View.OnClickListener {
    final AudioPlayerActivity activity;

    PlayPauseClickListener(AudioPlayerActivity audioPlayerActivity) {
        this.activity = audioPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // While audio is playing, the button switches to the play icon and its spoken description,
        // then playback pauses.
        if (this.activity.mediaPlayer.isPlaying()) {
            this.activity.toggleButton.setImageDrawable(this.activity.getResources().getDrawable(android.R.drawable.ic_media_play));
            this.activity.toggleButton.setContentDescription(this.activity.getResources().getString(R.string.audio_player_play));
            this.activity.mediaPlayer.pause();
        } else {
            // Otherwise the button shows pause, playback starts, and updateProgress is called only
            // after start so that progress tracks the playing audio.
            this.activity.toggleButton.setImageDrawable(this.activity.getResources().getDrawable(android.R.drawable.ic_media_pause));
            this.activity.toggleButton.setContentDescription(this.activity.getResources().getString(R.string.audio_player_pause));
            this.activity.mediaPlayer.start();
            this.activity.updateProgress();
        }
    }
}
