/*
 * Sends track details. The duration is stored as a number, not as text.
 */
package com.pellario.neon.model;

/**
 * @see NowPlayingState
 */

public final class NowPlayingUpdate extends BaseRequest {
    NowPlayingUpdate(String artist, long duration, String track) {
        super("nowPlayingUpdate");
        putField("artist", artist);
        putField("duration", duration);
        putField("track", track);
    }
}
