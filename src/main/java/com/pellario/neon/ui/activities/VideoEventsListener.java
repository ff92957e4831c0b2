/*
 * Keeps the screen awake only while video plays. Play and resume turn keep-screen-on on, and pause
 * and stop turn it off.
 */
package com.pellario.neon.ui.activities;

import com.jalsafen.videoplayer.KmkVideoEventsListener;

final class VideoEventsListener implements KmkVideoEventsListener {
  final FullscreenVideoActivity activity;
  VideoEventsListener(final FullscreenVideoActivity activity) {
    this.activity = activity;
  }
  @Override public final void onPlay() {
    // Each callback does nothing while the activity has no video player.
    if (activity.videoPlayer != null) {
      activity.videoPlayer.setKeepScreenOn(true);
    }
  }
  @Override public final void onPause() {
    if (activity.videoPlayer != null) {
      activity.videoPlayer.setKeepScreenOn(false);
    }
  }

  @Override public final void onStop() {
    if (activity.videoPlayer != null) {
      activity.videoPlayer.setKeepScreenOn(false);
    }
  }

  @Override public final void onResumed() {
    if (activity.videoPlayer != null) {
      activity.videoPlayer.setKeepScreenOn(true);
    }
  }
}
