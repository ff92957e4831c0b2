/*
 * Runnable that, when run, resets the player of its listener's activity through
 * AudioPlayerActivity.resetPlayer and then finishes that same activity.
 */
package com.pellario.neon.ui.activities;

final class AudioPlayerFinishRunnable implements Runnable {

    final PlaybackCompletionListener listener;

    AudioPlayerFinishRunnable(PlaybackCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AudioPlayerActivity.resetPlayer(this.listener.activity);
        this.listener.activity.finish();
    }
}
