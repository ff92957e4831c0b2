package com.jalsafen.videoplayer;

/**
 * Playback events of a KmkExoVideoView.
 */
public interface KmkVideoEventsListener {
    void onPlay();

    void onPause();

    void onStop();

    void onResumed();
}
