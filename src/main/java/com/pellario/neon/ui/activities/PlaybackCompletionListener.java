/*
 * On playback completion, posts an AudioPlayerFinishRunnable to the audio player activity's
 * handler, so the finishing work runs on that handler's thread rather than inside the MediaPlayer
 * callback.
 */
package com.pellario.neon.ui.activities;

import android.media.MediaPlayer;

final class PlaybackCompletionListener
    implements MediaPlayer.OnCompletionListener
{

    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        activity.handler.post(new AudioPlayerFinishRunnable(this));
    }

    PlaybackCompletionListener(AudioPlayerActivity audioplayeractivity)
    {
        activity = audioplayeractivity;
    }

    final AudioPlayerActivity activity;
}
