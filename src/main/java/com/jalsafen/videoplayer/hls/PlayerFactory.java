/*
 * Two-stage creation contract. createRenderersAsync delivers a video and an audio renderer to
 * OnRendererCreated, and createAsync goes on to hand a built PlayerWrapper to OnPlayerCreated.
 * Each returns a Cancelable and reports failures through ErrorHandler.
 */
package com.jalsafen.videoplayer.hls;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.jalsafen.videoplayer.PlayerWrapper;

public interface PlayerFactory {
    Cancelable createAsync(final OnPlayerCreated callback, ErrorHandler errorHandler);

    abstract Cancelable createRenderersAsync(final OnRendererCreated callback, final ErrorHandler errorHandler);

    public interface OnPlayerCreated {
        void onPlayerCreated(PlayerWrapper player);
    }

    public interface OnRendererCreated {
        void onRenderers(MediaCodecVideoTrackRenderer videoTrackRenderer, MediaCodecAudioTrackRenderer audioTrackRenderer);
    }

    public interface ErrorHandler {
        void onError(Throwable throwable);
    }
}
