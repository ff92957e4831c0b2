package com.pellario.neon.ui.activities;

/**
 * Releases the player first, then finishes the activity held by the completion listener.
 */
final class AudioPlayerFinishRunnable implements Runnable {

    final PlaybackCompletionListener activity;

    AudioPlayerFinishRunnable(PlaybackCompletionListener playbackcompletionlistener) {
        this.activity = playbackcompletionlistener;
    }

    @Override
    public final void run() {
        AudioPlayerActivity.resetPlayer(this.activity.activity);
        this.activity.activity.finish();
    }
}
