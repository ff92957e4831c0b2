package com.pellario.neon.ui.activities;

import com.pellario.neon.model.PostData;

/**
 * Scrolls the preview list to the first post that holds a video, whose row then starts it, and
 * stops watching the list's layout so this happens once.
 */
final class PlayFirstVideoRunnable implements Runnable {
    final PreviewChannelActivity activity;

    PlayFirstVideoRunnable(PreviewChannelActivity previewChannelActivity) {
        this.activity = previewChannelActivity;
    }

    @Override
    public final void run() {
        this.activity.postsList.removeOnLayoutChangeListener(this.activity);
        for (int i = 0; i < this.activity.postsAdapter.getCount(); i++) {
            Object item = this.activity.postsAdapter.getItem(i);
            if (item instanceof PostData && ((PostData) item).video.length() > 0) {
                this.activity.postsList.setSelection(i + this.activity.postsList.getHeaderViewsCount());
                return;
            }
        }
    }
}
