/*
 * Keeps a ChannelPostAdapter holding only the latest attached video view. When a new view
 * attaches, the previously held view is stopped, its fullscreen and event listeners are cleared,
 * it is detached from its parent, and its weak reference is cleared. The adapter then holds the
 * new view weakly, so the reference alone does not keep it alive.
 */
package com.pellario.neon.ui.adapter;

import android.widget.FrameLayout;

import com.jalsafen.videoplayer.KmkExoVideoView;
import com.pellario.neon.ui.views.VideoViewAttachListener;

import java.lang.ref.WeakReference;

final class VideoViewListener implements VideoViewAttachListener {
    final ChannelPostAdapter adapter;

    VideoViewListener(ChannelPostAdapter channelPostAdapter) {
        this.adapter = channelPostAdapter;
    }

    @Override
    public final void onVideoViewAttached(KmkExoVideoView view) {
        KmkExoVideoView previousView;
        if (this.adapter.videoView != null && (previousView = this.adapter.videoView.get()) != null) {
            previousView.stop();
            previousView.setFullscreenClickListener(null);
            previousView.setVideoEventsListener(null);
            // The parent is cast to FrameLayout, so a parent of any other type would throw
            // ClassCastException here.
            if (previousView.getParent() != null) {
                ((FrameLayout) previousView.getParent()).removeView(previousView);
            }
            this.adapter.videoView.clear();
        }
        this.adapter.videoView = new WeakReference<>(view);
    }
}
