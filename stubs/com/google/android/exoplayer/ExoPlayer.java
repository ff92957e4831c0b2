// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves at this API.
// The renderer is not rebuilt: these types only carry what the app builds and never decode media.
package com.google.android.exoplayer;

public interface ExoPlayer {
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message);
    }

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new StandInExoPlayer(rendererCount);
        }
    }

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getCurrentPosition();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void stop();

    void release();
}
