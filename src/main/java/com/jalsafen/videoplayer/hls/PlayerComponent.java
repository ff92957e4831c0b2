package com.jalsafen.videoplayer.hls;

import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

/**
 * Fetches files from url and create media sources
 */
public interface PlayerComponent {
    /**
     * Returns a factory bound to this url and video event listener.
     */
    PlayerFactory newFetchers(String url, MediaCodecVideoTrackRenderer.EventListener eventListener);
}
