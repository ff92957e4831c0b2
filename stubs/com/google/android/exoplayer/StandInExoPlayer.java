// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves at this API.
// The renderer is not rebuilt: these types only carry what the app builds and never decode media.
package com.google.android.exoplayer;

/** Keeps the play state and position it is given; nothing is rendered. */
final class StandInExoPlayer implements ExoPlayer {
    private final int rendererCount;
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private boolean playWhenReady;
    private long positionMs;

    StandInExoPlayer(int rendererCount) {
        this.rendererCount = rendererCount;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        if (renderers.length != rendererCount) {
            throw new IllegalArgumentException("Expected " + rendererCount + " renderers");
        }
        this.renderers = renderers.clone();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    @Override
    public void stop() {
        playWhenReady = false;
    }

    @Override
    public void release() {
        stop();
        renderers = new TrackRenderer[0];
    }
}
