/*
 * Lists playback states. toString gives the text that NowPlayingState sends in its "state" field.
 */
package com.pellario.neon.model;

public enum PlayingState {

    Playing("Playing"),

    Stopped("Stopped"),

    Paused("Paused"),

    Unspecified("");

    private final String value;

    private PlayingState(final String value) {
        this.value = value;
    }

    public final String toString() {
        return value;
    }
}
