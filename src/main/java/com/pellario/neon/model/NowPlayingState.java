package com.pellario.neon.model;

/**
 * Provides the state of the application playing music.
 *
 * @see NowPlayingUpdate
 */

public final class NowPlayingState extends BaseRequest {
    NowPlayingState(PlayingState playingState) {
        super("nowPlayingState");
        // Null playingState throws NullPointerException; Unspecified sends an empty state.
        putField("state", playingState.toString());
    }
}
