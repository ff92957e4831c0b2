package com.jalsafen.videoplayer;

/**
 * A video to play: how it is streamed, where it is, and its length in seconds.
 */
public final class Video {
    public enum Type {
        VOD_HLS
    }

    public final Type type;
    public final int id;
    public final String url;
    public final String thumbnailUrl;
    public final int duration;

    public Video(Type type, int id, String url, String thumbnailUrl, int duration) {
        this.type = type;
        this.id = id;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.duration = duration;
    }
}
