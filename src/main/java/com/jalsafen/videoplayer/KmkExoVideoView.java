/*
 * Plays one stream at a time on a full-size SurfaceView child. loadVideo stops current playback,
 * asks the default hls component for a factory for the video's URL and creates the player
 * asynchronously. While creation is pending only the handle is set; once it ends only the player
 * may be, so stop() cancels or releases whichever exists. The optional listener hears play, pause
 * and stop, and a failed creation is reported as a stop.
 */
package com.jalsafen.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsafen.videoplayer.hls.Cancelable;
import com.jalsafen.videoplayer.hls.CoreKt;
import com.jalsafen.videoplayer.hls.PlayerFactory;

/**
 * Plays one video on a surface through the hls player component and reports play, pause and stop
 * to its events listener.
 */
public class KmkExoVideoView extends FrameLayout {
    private static final String TAG = "KmkExoVideoView";

    private final SurfaceView surfaceView;
    private KmkVideoEventsListener videoEventsListener;
    /**
     * Handle of the creation in progress; null once it succeeded, failed or was cancelled.
     */
    private Cancelable pendingCreation;
    /**
     * Null until a creation succeeds, and again after stop().
     */
    private PlayerWrapper player;

    public KmkExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoEventsListener(KmkVideoEventsListener listener) {
        videoEventsListener = listener;
    }

    public void setFullscreenClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Stops what plays now, then creates a player for the video and starts it at startPositionMs.
     */
    public void loadVideo(Video video, final long startPositionMs) {
        // Cancels any pending creation and releases the current player first, so only one player
        // holds the surface.
        stop();
        PlayerFactory factory = CoreKt.defaultHlsComponent(getContext()).newFetchers(video.url, null);
        pendingCreation = factory.createAsync(new PlayerFactory.OnPlayerCreated() {
            @Override
            public void onPlayerCreated(PlayerWrapper created) {
                pendingCreation = null;
                player = created;
                // The surface is handed over before playback starts, so the video has a target
                // from its first frame.
                player.setSurface(surfaceView.getHolder().getSurface());
                player.play(startPositionMs);
                if (videoEventsListener != null) {
                    videoEventsListener.onPlay();
                }
            }
        }, new PlayerFactory.ErrorHandler() {
            @Override
            public void onError(Throwable throwable) {
                // A failed creation reaches the listener as onStop, the same event as a stop.
                pendingCreation = null;
                Log.e(TAG, "Cannot play video", throwable);
                if (videoEventsListener != null) {
                    videoEventsListener.onStop();
                }
            }
        });
    }

    public void pause() {
        if (player != null) {
            player.pause();
            if (videoEventsListener != null) {
                videoEventsListener.onPause();
            }
        }
    }

    public void stop() {
        // onStop is sent only when a player existed; cancelling a pending creation sends nothing.
        if (pendingCreation != null) {
            pendingCreation.cancel();
            pendingCreation = null;
        }
        if (player != null) {
            player.release();
            player = null;
            if (videoEventsListener != null) {
                videoEventsListener.onStop();
            }
        }
    }
}
