/*
 * Plays one HLS video in a full-screen activity and controls when the action bar and system bars
 * hide or show. onCreate checks the size, URI, duration and start position extras, finishes on any
 * bad value, and otherwise loads the video at the start position. Every delayed UI change in this
 * class goes through mHideHandler. Each post first drops all three runnables, so a new hide or
 * show replaces the pending one instead of queuing beside it. updateVideoLayout resizes the player
 * for the current orientation on create and after each configuration change.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalsafen.videoplayer.KmkExoVideoView;
import com.jalsafen.videoplayer.KmkVideoEventsListener;
import com.jalsafen.videoplayer.Video;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;

public class FullscreenVideoActivity extends BaseActivity {

    /**
     * Stays null when onCreate finishes early on a zero size, which is why onPause and onDestroy
     * check it before use.
     */
    KmkExoVideoView videoPlayer;

    /**
     * Built with the activity. onCreate attaches it to the player and onDestroy detaches it again.
     */
    private final KmkVideoEventsListener videoEventsListener = new VideoEventsListener(this);

    /**
     * A Handler created on the thread that builds the activity. It holds the queued hide and show
     * runnables, and cancelPendingHides removes them from it.
     */
    final Handler mHideHandler = new Handler();

    /**
     * The video size in pixels, read from the intent. onCreate makes sure both are non-zero before
     * updateVideoLayout divides by the width.
     */
    private int videoWidth, videoHeight;

    /**
     * Hides the action bar now. It then replaces any queued hide with hideSystemUiRunnable 300 ms
     * later, so only one hide is ever pending.
     */
    static void hideActionBar(FullscreenVideoActivity activity) {
        // May be null. The hide is then skipped, but the system-UI hide is still queued below.
        android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.cancelPendingHides();
        activity.mHideHandler.postDelayed(activity.hideSystemUiRunnable, 300L);
    }

    /**
     * A tap hides the action bar and system bars while they show, and brings them back otherwise.
     */
    static void toggle(FullscreenVideoActivity activity) {
        android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        // A null action bar counts as hidden, so the tap then takes the fullscreen-layout branch.
        if (actionBar != null && actionBar.isShowing()) {
            hideActionBar(activity);
        } else {
            applyFullscreenLayout(activity);
        }
    }

    /**
     * Queues the auto-hide 3000 ms from now and replaces any hide or show still pending.
     */
    static void scheduleHide(FullscreenVideoActivity activity) {
        activity.postHideDelayed(3000);
    }

    /**
     * Works only when both the window and the decor view exist. Any queued hide is dropped before
     * showActionBarRunnable is posted 300 ms later.
     */
    static void applyFullscreenLayout(FullscreenVideoActivity activity) {
        if (activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                // Lay the content out behind the status and navigation bars
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                activity.cancelPendingHides();
                activity.mHideHandler.postDelayed(activity.showActionBarRunnable, 300L);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);

        videoWidth = getIntent().getIntExtra(".width", 0);
        videoHeight = getIntent().getIntExtra(".height", 0);

        if (videoWidth == 0 || videoHeight == 0) {
            Logger.error("FullScreenVideo: Cannot play video in full-screen; width=%d height=%d", videoWidth, videoHeight);
            finish();
            return;
        } else {
            videoPlayer = (KmkExoVideoView) findViewById(R.id.fullscreen_video_player);
            videoPlayer.setVideoEventsListener(videoEventsListener);
            videoPlayer.setFullscreenClickListener(new MinimizeClickListener(this));
            // Sizes the player for the orientation the activity starts in. This runs only after
            // the size check has passed.
            updateVideoLayout(getResources().getConfiguration());
        }

        FrameLayout root = (FrameLayout) findViewById(R.id.fullscreen_video_root);
        // Touches on the root container go to FullscreenTouchListener, which holds a reference to
        // this activity.
        root.setOnTouchListener(new FullscreenTouchListener(this));

        String videoUri = getIntent().getStringExtra(".uri");
        if (TextUtils.isEmpty(videoUri)) {
            Logger.error("FullScreenVideo: Cannot play video in full-screen since url is empty");
            finish();
        } else {
            int duration = getIntent().getIntExtra(".duration", 0);
            long startingPositionInMilliseconds = getIntent().getLongExtra(".position", 0);

            // The position is cut down to whole seconds before the compare. With duration 60, a
            // position of 60999 ms gives 60 and loads, while 61000 ms gives 61 and finishes. A
            // negative position or a duration of zero or less also finishes.
            if (duration <= 0 || startingPositionInMilliseconds < 0 || startingPositionInMilliseconds / 1000 > duration)
            {
                Logger.error("FullScreenVideo: Cannot play video in full-screen; duration=%d startingPositionInMilliseconds=%d", duration, startingPositionInMilliseconds);
                finish();
            } else {
                Video video = new Video(Video.Type.VOD_HLS, 0, videoUri, null, duration);
                videoPlayer.loadVideo(video, startingPositionInMilliseconds);
                Logger.info("FullScreenVideo: Loaded video");
            }
        }
    }

    /**
     * Field initializers run during construction, before onCreate, so these runnables already
     * exist whenever the static helpers or onResume post them.
     */
    private final Runnable autoHideRunnable = new FullscreenHideRunnable(this);
    final Runnable hideSystemUiRunnable = new ImmersiveModeRunnable(this);

    final Runnable showActionBarRunnable = new ShowActionBarRunnable(this);

    /**
     * Landscape uses MATCH_PARENT for both sides. Portrait leaves the width alone and sets
     * the height from the screen width and the video ratio.
     */
    private void updateVideoLayout(Configuration configuration) {
        ViewGroup.LayoutParams videoParams = videoPlayer.getLayoutParams();

        int orientation = configuration.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            WindowManager windowManager = getWindowManager();
            Display currentDisplay = windowManager.getDefaultDisplay();
            Point screenSize = new Point();
            currentDisplay.getSize(screenSize);

            // Multiplies before dividing in int math. A screen 1080 wide and a 1920x1080 video
            // give 1080*1080/1920 = 607.
            videoParams.height = screenSize.x * videoHeight / videoWidth; // Preserve ratio
        }

        Logger.debug("FullScreenVideo: New height=%d", videoParams.height);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the size rule again, because the new configuration may have switched between
        // portrait and landscape.
        updateVideoLayout(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the auto-hide shortly after the screen comes back and drops any stale runnable
        // left queued.
        postHideDelayed(100);
    }

    @Override
    protected void onPause() {
        if (videoPlayer != null) {
            // Pauses playback and then cancels every queued runnable, so none of them runs while
            // the activity is paused.
            videoPlayer.pause();
        }
        cancelPendingHides();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            // Stops playback, then clears both listeners that point back to this activity.
            videoPlayer.stop();
            videoPlayer.setFullscreenClickListener(null);
            videoPlayer.setVideoEventsListener(null);
        }
        super.onDestroy();
    }

    /**
     * Removes all three runnables. removeCallbacks does nothing for one that is not queued, so
     * this is safe to call at any time.
     */
    final void cancelPendingHides() {
        mHideHandler.removeCallbacks(hideSystemUiRunnable);
        mHideHandler.removeCallbacks(showActionBarRunnable);
        mHideHandler.removeCallbacks(autoHideRunnable);
    }

    /**
     * Every auto-hide post goes through here, so a new delay replaces the old one instead of
     * stacking up.
     */
    private void postHideDelayed(int delayMillis) {
        cancelPendingHides();
        mHideHandler.postDelayed(autoHideRunnable, delayMillis);
    }
}
