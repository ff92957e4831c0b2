/*
 * Wraps an ExoPlayer, prepared with its video and audio renderers as the wrapper is built, and
 * turns the view's surface, play, pause and release calls into ExoPlayer calls.
 */
package com.jalsafen.videoplayer;

import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

/**
 * A player with the video and audio renderers it was prepared with.
 */
public final class PlayerWrapper {
    final ExoPlayer player;
    final MediaCodecVideoTrackRenderer videoRenderer;
    final MediaCodecAudioTrackRenderer audioRenderer;

    public PlayerWrapper(ExoPlayer player, MediaCodecVideoTrackRenderer videoRenderer, MediaCodecAudioTrackRenderer audioRenderer) {
        this.player = player;
        this.videoRenderer = videoRenderer;
        this.audioRenderer = audioRenderer;
        player.prepare(videoRenderer, audioRenderer);
    }

    void setSurface(Surface surface) {
        // The surface reaches the video renderer as a message sent through the player.
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
    }

    void play(long positionMs) {
        // Seeking before setting play-when-ready makes playback begin at positionMs, not the
        // current position.
        player.seekTo(positionMs);
        player.setPlayWhenReady(true);
    }

    void pause() {
        player.setPlayWhenReady(false);
    }

    void release() {
        player.stop();
        player.release();
    }
}
