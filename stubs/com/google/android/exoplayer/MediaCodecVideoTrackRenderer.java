// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves at this API.
// The renderer is not rebuilt: these types only carry what the app builds and never decode media.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {
    public interface EventListener {
    }

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int MSG_SET_SURFACE = 1;

    private final SampleSource source;
    private Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector, int videoScalingMode) {
        this.source = source;
    }

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector, int videoScalingMode,
            long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
        this.source = source;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
