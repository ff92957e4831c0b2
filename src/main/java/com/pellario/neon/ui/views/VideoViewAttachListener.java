package com.pellario.neon.ui.views;

import com.jalsafen.videoplayer.KmkExoVideoView;

/**
 * Told when a VideoPostView starts playing in a player view, so the list can stop the one that
 * played before.
 */
public interface VideoViewAttachListener {

    void onVideoViewAttached(KmkExoVideoView view);
}
