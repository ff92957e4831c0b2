// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves at this API.
// The renderer is not rebuilt: these types only carry what the app builds and never decode media.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
