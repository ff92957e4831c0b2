/*
 * Each run calls the audio player activity's updateProgress, so every time this runnable is posted
 * one progress update happens.
 */
package com.pellario.neon.ui.activities;

final class AudioPlayerRunnable implements Runnable {
    final AudioPlayerActivity activity;

    AudioPlayerRunnable(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateProgress();
    }
}
