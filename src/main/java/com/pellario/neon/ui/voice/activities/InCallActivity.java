/*
 * Runs the screen for an active call, covering both the voice layout and the full-screen video
 * layout. onCreate finishes at once when CallManager has no active call; otherwise it binds views,
 * picks a proximity controller, wires the click listeners, and either enters full screen or waits
 * on layout listeners. onResume starts the background tasks and registers the call and audio
 * listeners, and onPause stops them and pauses an active camera. The static helpers switch between
 * the two layouts through the shared fullScreen and videoCall flags, and show the call-rating
 * dialog and report its result.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.analytics.EventParam;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.EventType;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.call.CallEventListener;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.call.CallRating;
import com.pellario.neon.call.CameraPauseCallback;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.FloatingActionButton;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.dialog.DialogOption;
import com.pellario.neon.ui.dialog.OptionClickListener;
import com.pellario.neon.ui.dialog.OptionsAdapter;
import com.pellario.neon.ui.dialog.OptionsDialog;
import com.pellario.neon.ui.notification.NotificationIntents;
import com.pellario.neon.ui.voice.PictureInPictureView;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ProximityController;
import com.pellario.neon.util.SensorProximityController;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.WakeLockProximityController;
import com.pellario.neon.util.WakeLocks;
import com.rim.bbm.AudioRouteListener;
import com.rim.bbm.AudioRouter;
import com.rim.bbm.BbmMediaCallService;
import com.rim.bbm.BbmPlatformVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that facilitates voice calls.
 */
public class InCallActivity extends BaseActivity {

    /**
     * Each background task is built with this activity. All of them are started together in
     * onResume and stopped together in onPause.
     */
    private final BackgroundTask2 securityIconTask = new SecurityIconUpdater(this);
    private final BackgroundTask2 callQualityTask = new CallQualityUpdater(this);
    /**
     * Set to true in onAttachedToWindow and to false in onDetachedFromWindow, so observers of this
     * value can follow whether the window is attached.
     */
    ObservableValue<Boolean> attachedState = new ObservableValue<>(false);
    private final BackgroundTask2 callStatusTask = new CallStatusTask(this);
    private final BackgroundTask2 videoButtonTask = new VideoButtonTask(this);
    private final BackgroundTask2 audioRouteTask = new AudioRouteTask(this);
    private final BackgroundTask2 videoViewTask = new VideoViewTask(this);
    private final BackgroundTask2 videoStateTask = new VideoStateTask(this);
    private final BackgroundTask2 remoteVideoTask = new RemoteVideoTask(this);
    private final BackgroundTask2 callStartTask = new CallStartTask(this);
    /**
     * Added to CallManager in onResume and removed only in onDestroy, not in onPause.
     */
    private final CallEventListener sessionListener = new CallStateListener(this);

    private View.OnClickListener rootClickListener = new HideChromeClickListener(this);
    private View.OnClickListener enableCameraClickListener = new CameraEnableClickListener(this);
    /**
     * Given to CallManager.setCameraEnabled(true, ...) after the permission request with code 23
     * or 24 is fully granted.
     */
    BbmMediaCallService.CameraOperationCallback cameraCallback = new CameraEnableCallback(this);
    private View.OnClickListener cameraToggleClickListener = new SwitchCameraClickListener(this);
    private View.OnClickListener pipClickListener = new PipClickListener(this);
    private View.OnClickListener detailsClickListener = new SecureCallInfoClickListener(this);
    private View.OnClickListener qualityClickListener = new CallQualityClickListener(this);
    private View.OnClickListener muteClickListener = new MuteClickListener(this);
    private View.OnClickListener audioSelectorClickListener = new AudioSelectorClickListener(this);
    private View.OnClickListener endCallClickListener = new InCallHangupClickListener(this);

    /**
     * Assigned by showRatingDialog. onResume dismisses it if it is still showing.
     */
    android.support.v7.app.AlertDialog ratingDialog;

    /**
     * Added to AudioRouter in onResume only once onCreate has bound the views, and removed in
     * onPause.
     */
    private AudioRouteListener audioDeviceListener =
            new AudioDeviceStateListener(this);

    /**
     * Bound to the main looper. updateAvatarHeight posts its layout change here instead of
     * applying it inside the current layout callback.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    FloatingActionButton muteButton;
    FloatingActionButton enableCameraButton;
    ImageButton speakerButton;
    ImageButton cameraToggleButton;
    ImageView audioDropDown;

    TextView callTitle;
    TextView callSubtitle;

    InlineImageTextView voiceModeCallTitle;
    TextView voiceModeCallSubtitle;
    AvatarView callerAvatar;

    PictureInPictureView pipView;

    FrameLayout callVideoContents;
    Space outgoingVideoContents;
    Space outgoingVideoContentsLandscape;
    View noIncomingVideoLayout;
    InlineImageTextView callerNotSharingVideoText;
    AvatarView noVideoAvatar;
    /**
     * animateToFullScreen needs at least one of these viewports to be non-null. resetVideoLayout
     * hands localViewport to the PiP view.
     */
    BbmPlatformVideo.RenderViewport remoteViewport;
    BbmPlatformVideo.RenderViewport localViewport;
    GLSurfaceView videoView;

    ProgressBar videoButtonProgressBar;

    View callDetailsHeader;

    ViewGroup voiceRoot;
    BbmdsModel userSession;
    String userUri;

    /**
     * Set in onCreate when the call mode equals 4, or later through markVideoCall.
     */
    boolean videoCall;
    /**
     * Set true by enterFullScreen and by the animated path of animateToFullScreen, and cleared by
     * exitFullScreen.
     */
    boolean fullScreen;

    Runnable pendingAction;

    /**
     * Stays null when neither a proximity wake lock nor a proximity sensor is available, so every
     * use checks for null first.
     */
    ProximityController proximitySensor;

    // Listener for observing layout changes on the root view.
    final View.OnLayoutChangeListener layoutChangeListener =
            new ViewAnchorLayoutListener(this);

    // Animates the switch from the voice layout to the full screen video layout.
    static void animateToFullScreen(InCallActivity activity) {
        // Does nothing unless this is a video call, a viewport exists, and CallManager reports
        // active video.
        if (activity.videoCall && (activity.remoteViewport != null || activity.localViewport != null)
                && CallManager.getInstance(activity).isVideoActive()) {
            // If the activity is already full screen, the layout is reapplied at once with no
            // animation.
            if (activity.fullScreen) {
                activity.enterFullScreen();
            } else {
                activity.fullScreen = true;
                // The flag is set and the layout listener is removed before the views change, so
                // the avatar is not resized while it animates.
                activity.voiceRoot.removeOnLayoutChangeListener(activity.layoutChangeListener);
                int startColor = activity.getResources().getColor(R.color.primaryColor);
                int actionBarColor = activity.getResources().getColor(R.color.call_action_bar);
                // The action bar colour animates from primaryColor to call_action_bar and is
                // written into a ColorDrawable that starts at primaryColor.
                ValueAnimator actionBarAnimator =
                        ValueAnimator.ofObject(new ArgbEvaluator(), startColor, actionBarColor);
                ColorDrawable drawable = new ColorDrawable(startColor);
                actionBarAnimator.addUpdateListener(new BackgroundColorListener(activity, drawable));
                ValueAnimator titleAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor,
                        activity.getResources().getColor(R.color.listItemTitle));
                titleAnimator.addUpdateListener(new ViewGroupAnimListener(activity));
                // The avatar grows from its measured height to the full measured height of the
                // root. For example, from 800 to 1920 pixels.
                ValueAnimator avatarAnimator = ValueAnimator.ofInt(activity.callerAvatar.getMeasuredHeight(),
                        activity.voiceRoot.getMeasuredHeight());
                avatarAnimator.addUpdateListener(new HeightAnimListener(activity));
                // The three animators go to a listener on the root's DISAPPEARING transition
                // animator. Hiding the header and the video contents just below is what runs that
                // transition. getLayoutTransition() must return non-null here.
                activity.voiceRoot.getLayoutTransition().getAnimator(LayoutTransition.DISAPPEARING)
                        .addListener(new TransitionEndListener(activity, actionBarAnimator,
                                avatarAnimator, titleAnimator));
                activity.callDetailsHeader.setVisibility(View.GONE);
                activity.callVideoContents.setVisibility(View.GONE);
            }
        }
    }

    // Leaves the full screen video layout and shows the call details header again.
    static void exitFullScreen(InCallActivity activity) {
        // The flag is cleared even when the rest is skipped, which happens when the activity is
        // finishing or the video contents are not visible.
        activity.fullScreen = false;
        if (!activity.isFinishing() && activity.callVideoContents.getVisibility() == View.VISIBLE) {
            // This listener reacts to the next layout pass once the voice views are back.
            activity.voiceRoot.addOnLayoutChangeListener(new LayoutReadyListener(activity));
            // disableTransitionType exists only from API 16. It stops the header from fading back
            // in through the APPEARING animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.voiceRoot.getLayoutTransition().disableTransitionType(LayoutTransition.APPEARING);
            }
            activity.callVideoContents.setVisibility(View.GONE);
            // Clears any side padding that onConfigurationChanged set for the landscape outgoing
            // video, and keeps the bottom padding.
            activity.callDetailsHeader.setPadding(0, 0, 0, activity.callDetailsHeader.getPaddingBottom());
            activity.callDetailsHeader.setVisibility(View.VISIBLE);
            // The action-bar title and subtitle are hidden because the header shows the voice-mode
            // title again.
            activity.callSubtitle.setVisibility(View.INVISIBLE);
            activity.callTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always returns true after setting videoCall, so the result can serve directly as a boolean
     * callback value.
     */
    static boolean markVideoCall(InCallActivity activity) {
        activity.videoCall = true;
        return true;
    }

    // Tracks the rating once; later calls for the same rating are ignored.
    static void reportCallRating(CallRating rating) {
        // The reported flag makes this run at most once for each CallRating object.
        if (!rating.reported) {
            rating.reported = true;
            AnalyticsTracker tracker = BbmApplication.getEventTracker();
            String callId = rating.callId;
            String endReason = rating.endReason;
            String surveyAction = rating.surveyAction;
            int stars = rating.stars;
            // Each field goes in under its EventParam key. The same JSON is both tracked and
            // logged through the tracker's event sink.
            try {
                JSONObject object = new JSONObject();
                object.put(EventParam.CallRatingEventCallID.toString(), callId);
                object.put(EventParam.CallRatingEventCallEndReason.toString(), endReason);
                object.put(EventParam.CallRatingEventCallSurveyAction.toString(), surveyAction);
                object.put(EventParam.CallRatingEventCallRatingInStars.toString(), stars);
                tracker.track(EventType.CallRatingEvent, object);
                Logger.logEvent(object, tracker.eventSink, EventType.CallRatingEvent.toString());
            } catch (JSONException e) {
                Logger.warn("EventTracker.trackVoiceCallRating() JSONException - " + e.getMessage(),
                        new Object[0]);
            }
        }
    }

    // Stretches the avatar to fill the space below the call details header.
    static void updateAvatarHeight(InCallActivity activity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.callerAvatar.getLayoutParams();
        // The avatar fills whatever lies below the header. For example, a root measured at 1920
        // with the header bottom at 600 gives a height of 1320.
        int height = activity.voiceRoot.getMeasuredHeight() - activity.callDetailsHeader.getBottom();
        // The change is posted only when the height differs, so repeated layout passes that give
        // the same height post nothing.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            activity.mainHandler.post(new LayoutParamsApplier(activity, layoutParams));
        }
    }

    // Shows the dialog asking the user to rate the call quality.
    static void showRatingDialog(InCallActivity activity, String callId, int endReason) {
        // The options run from 5 for excellent down to 1 for bad. Every action and the cancel
        // listener share one CallRating instance.
        List<DialogOption> options = new ArrayList<>();
        CallRating rating = new CallRating(callId, endReason);
        options.add(new DialogOption(R.string.voice_rating_excellent, 5, new ExcellentRatingAction(activity, rating)));
        options.add(new DialogOption(R.string.voice_rating_good, 4, new GoodRatingAction(activity, rating)));
        options.add(new DialogOption(R.string.voice_rating_fair, 3, new FairRatingAction(activity, rating)));
        options.add(new DialogOption(R.string.voice_rating_poor, 2, new PoorRatingAction(activity, rating)));
        options.add(new DialogOption(R.string.voice_rating_bad, 1, new BadRatingAction(activity, rating)));
        CallCancelListener cancelListener = new CallCancelListener(activity, rating);
        OptionsDialog dialog = new OptionsDialog(activity);
        String title = activity.getResources().getString(R.string.prompted_before_rate_call);
        dialog.builder.setTitle(title);
        // OptionClickListener resolves a click against the same options list that the adapter
        // shows.
        dialog.builder.setAdapter(new OptionsAdapter(dialog.context, options), new OptionClickListener(dialog, options));
        dialog.builder.setOnCancelListener(cancelListener);
        activity.ratingDialog = dialog.builder.create();
        // Touches outside the dialog do not close it. Cancelling, for example with Back, goes to
        // CallCancelListener with the shared rating.
        activity.ratingDialog.setCanceledOnTouchOutside(false);
        activity.ratingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These flags let the call screen show over the lock screen, turn the display on, and keep
        // it on. onDestroy clears only FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        CallManager callM = CallManager.getInstance(this);

        // With no active call, the activity finishes before any view is bound. That is why
        // onResume and onDestroy check callVideoContents and proximitySensor for null.
        if (!callM.hasActiveCall()) {
            if (isTaskRoot()) {
                try {
                    // This activity is the task root, so open the chats.
                    // This way, once the call ends, user gets redirected to chats.
                    PendingIntent main =
                            NotificationIntents.sectionIntent(this, R.id.slide_menu_item_main_chats);
                    main.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger.error(e);
                }
            }
            finish();
            return;
        }


        setContentView(R.layout.activity_in_call);
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        userSession = BbmApplication.getAdsModel();
        // A uri restored from saved state takes priority over the intent extra, so a recreated
        // activity keeps the same user.
        if (savedInstanceState != null && savedInstanceState.containsKey("user_uri")) {
            userUri = savedInstanceState.getString("user_uri");
        } else {
            userUri = getIntent().getStringExtra("user_uri");
        }

        // The view setup runs only when checkFailed returns false for the non-empty uri test. A
        // missing uri leaves every view field unbound.
        if (!ToastUtils.checkFailed(this, userUri != null && !userUri.isEmpty(),
                "InCallActivity invoked without user uri")) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.call_toolbar);
            setSupportActionBar(toolbar);
            android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();

            // The speaker, audio drop-down, camera toggle and action-bar titles come from this
            // custom view. The remaining views come from the content layout.
            actionBar.setCustomView(R.layout.view_actionbar_call);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            View actionBarView = actionBar.getCustomView();

            FloatingActionButton endCallButton = (FloatingActionButton) findViewById(
                    R.id.end_call);
            muteButton = (FloatingActionButton) findViewById(R.id.call_screen_mute);
            enableCameraButton = (FloatingActionButton) findViewById(
                    R.id.call_screen_enable_camera);
            speakerButton = (ImageButton) actionBarView.findViewById(
                    R.id.call_screen_speaker);
            audioDropDown = (ImageView) actionBarView.findViewById(
                    R.id.call_screen_audio_drop_down);
            cameraToggleButton = (ImageButton) actionBarView.findViewById(
                    R.id.call_screen_camera_toggle);
            callTitle = (TextView) actionBarView.findViewById(R.id.call_title);
            callSubtitle = (TextView) actionBarView.findViewById(R.id.call_subtitle);
            voiceModeCallTitle = (InlineImageTextView) findViewById(
                    R.id.voice_mode_call_title);
            voiceModeCallSubtitle = (TextView) findViewById(
                    R.id.voice_mode_call_subtitle);
            callerAvatar = (AvatarView) findViewById(R.id.caller_avatar_view);
            callDetailsHeader = findViewById(R.id.call_details_header);
            pipView = (PictureInPictureView) findViewById(R.id.call_pip_placeholder);
            callVideoContents = (FrameLayout) findViewById(R.id.call_video_contents);
            outgoingVideoContents = (Space) findViewById(R.id.outgoing_call_video_contents);
            outgoingVideoContentsLandscape = (Space) findViewById(
                    R.id.outgoing_call_video_contents_landscape);
            noIncomingVideoLayout = findViewById(R.id.no_incoming_video_layout);
            callerNotSharingVideoText = (InlineImageTextView) findViewById(
                    R.id.caller_not_sharing_video_text);
            noVideoAvatar = (AvatarView) findViewById(R.id.no_video_avatar_view);
            videoButtonProgressBar = (ProgressBar) findViewById(R.id.video_button_progress_bar);
            videoButtonProgressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

            // The PiP view handles drag events over the video contents.
            callVideoContents.setOnDragListener(pipView);

            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

            ProximityController wakeLockAdapter = null;

            // A proximity wake lock is preferred. Without one, a SensorProximityController is used
            // when the device has a proximity sensor. Otherwise the controller stays null.
            PowerManager.WakeLock wakeLock = WakeLocks.newProximityWakeLock(powerManager);
            if (wakeLock != null) {
                wakeLockAdapter = new WakeLockProximityController(wakeLock);
            } else {
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                if (sensorManager != null) {
                    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                    if (sensor != null) {
                        wakeLockAdapter = new SensorProximityController(this,
                                sensorManager,
                                sensor);
                    }
                }
            }
            proximitySensor = wakeLockAdapter;

            // Restores the PiP size that onSaveInstanceState stored.
            if (savedInstanceState != null && savedInstanceState.containsKey("pip_window_size")) {
                pipView.setSmallSize(savedInstanceState.getBoolean("pip_window_size"));
            }

            // Set click listeners for all buttons.
            muteButton.setOnClickListener(muteClickListener);

            endCallButton.setOnClickListener(endCallClickListener);

            actionBarView.findViewById(R.id.call_screen_audio_selector)
                    .setOnClickListener(audioSelectorClickListener);

            callSubtitle.setOnClickListener(detailsClickListener);
            voiceModeCallSubtitle.setOnClickListener(detailsClickListener);
            findViewById(R.id.call_quality_text).setOnClickListener(qualityClickListener);
            this.getWindow().getDecorView()
                    .setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
            cameraToggleButton.setOnClickListener(cameraToggleClickListener);
            enableCameraButton.setOnClickListener(enableCameraClickListener);
            pipView.setOnClickListener(pipClickListener);

            voiceRoot = (ViewGroup) findViewById(R.id.voice_root);
            voiceRoot.setOnClickListener(rootClickListener);

            // A call mode of 4 marks the call as video.
            videoCall = (callM.getCallMode() == 4);

            // A video call with local video on goes straight to full screen. Any other case starts
            // in the voice layout, where layoutChangeListener sizes the avatar and
            // LayoutReadyListener reacts to the first layout.
            if (callM.isLocalVideoEnabled() && videoCall) {
                if (callM.isLocalVideoEnabled()) {
                    enterFullScreen();
                }
            } else {
                voiceRoot.addOnLayoutChangeListener(layoutChangeListener);
                voiceRoot.addOnLayoutChangeListener(new LayoutReadyListener(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        // onDestroy also runs after an early finish in onCreate, so view and controller fields are
        // checked for null here.
        CallManager.getInstance(this).removeListener(sessionListener);
        if (callVideoContents != null) {
            callVideoContents.removeAllViews();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (proximitySensor != null) {
            proximitySensor.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each start here is matched by a stop in onPause, so the tasks run only while the
        // activity is in the foreground.
        videoButtonTask.start();
        callStatusTask.start();

        audioRouteTask.start();

        securityIconTask.start();

        callQualityTask.start();

        videoViewTask.start();
        remoteVideoTask.start();
        videoStateTask.start();

        callStartTask.start();

        // A GLSurfaceView needs the activity's resume and pause forwarded to it to manage its
        // rendering thread.
        if (videoView != null) {
            videoView.onResume();
        }

        // Start listening for call events.
        CallManager.getInstance(this).addListener(sessionListener);

        // Removed again in onPause; only registered once the views have been set up in onCreate.
        if (callVideoContents != null) {
            AudioRouter.getInstance(this).addListener(audioDeviceListener);
        }

        // A rating dialog still showing from before is dismissed when the user returns.
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {

        videoButtonTask.stop();
        callStatusTask.stop();

        audioRouteTask.stop();

        securityIconTask.stop();

        callQualityTask.stop();

        videoViewTask.stop();
        remoteVideoTask.stop();
        videoStateTask.stop();

        callStartTask.stop();

        if (videoView != null) {
            videoView.onPause();
        }

        CallManager callMgr = CallManager.getInstance(this);
        // An active camera is paused when the activity leaves the foreground. cameraPaused is set
        // before the asynchronous disable, whose result goes to CameraPauseCallback.
        if (callMgr.isCameraActive()) {
            callMgr.cameraPaused = true;

            Logger.info("Camera pause requested", CallManager.class);
            callMgr.mediaSession.getMediaCallService().setCameraEnabled(false,
                    new CameraPauseCallback(callMgr));
        }

        // The listener is removed whether or not onResume added it.
        AudioRouter.getInstance(this).removeListener(audioDeviceListener);
        super.onPause();
    }

    @Override
    public void onAttachedToWindow() {
        attachedState.set(true);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attachedState.set(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the activity on purpose, for example by pressing Home, releases proximity
        // control before onDestroy would.
        if (proximitySensor != null) {
            proximitySensor.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate so recreation keeps the same user.
        outState.putString("user_uri", userUri);

        // Save whether the PiP window is small for use next time.
        outState.putBoolean("pip_window_size", pipView.smallSize);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // When local video is on but the call is not a video call, landscape hides the portrait
        // space and pads the header on the side where the landscape space sits.
        if (CallManager.getInstance(this).isLocalVideoEnabled() && !videoCall) {
            if (isLandscape) {
                outgoingVideoContents.setVisibility(View.GONE);

                // Adjust header padding to make room for the outgoing video contents.
                int paddingLeft;
                int paddingRight;
                if (ToastUtils.isRtl()) {
                    // In right-to-left layouts the left padding is the space's right edge, for
                    // example 300. In left-to-right layouts it is the root width minus the space's
                    // left edge, for example 1920 minus 1600, which gives a right padding of 320.
                    paddingLeft = outgoingVideoContentsLandscape.getRight();
                    paddingRight = 0;
                } else {
                    paddingLeft = 0;
                    paddingRight = voiceRoot.getMeasuredWidth() - outgoingVideoContentsLandscape.getLeft();
                }
                callDetailsHeader.setPadding(paddingLeft,
                        0,
                        paddingRight,
                        callDetailsHeader.getPaddingBottom());
            } else {
                outgoingVideoContents.setVisibility(View.VISIBLE);

                // Reset header padding.
                callDetailsHeader.setPadding(0, 0, 0, callDetailsHeader.getPaddingBottom());
            }
        } else {
            // In all other cases the portrait space shows only in portrait, and the header loses
            // its side padding.
            outgoingVideoContents.setVisibility(isLandscape
                    ? View.GONE
                    : View.VISIBLE);

            // Reset header padding.
            callDetailsHeader.setPadding(0, 0, 0, callDetailsHeader.getPaddingBottom());
        }

        // The text sizes come from dimension resources in pixels, with separate values for
        // landscape.
        voiceModeCallSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(isLandscape
                        ? R.dimen.in_call_secondary_text_size_landscape
                        : R.dimen.in_call_secondary_text_size));

        voiceModeCallTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(isLandscape
                        ? R.dimen.in_call_primary_text_size_landscape
                        : R.dimen.in_call_primary_text_size));

        // The PiP view receives the new orientation only while it is visible.
        if (pipView.getVisibility() == View.VISIBLE) {
            pipView.setOrientation(newConfig.orientation);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Logger.debug("InCallActivity.onRequestPermissionsResult: requestCode=" + requestCode + " "
                + PermissionUtils.describeResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission request that is interrupted delivers empty arrays, and that case is only
        // logged.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.info("empty permissions and/or grantResults");
        } else if (requestCode == 23
                || requestCode == 24) {
            // Either request code turns the camera on with cameraCallback once the permission is
            // granted.
            if (PermissionUtils.allGranted(grantResults)) {
                CallManager.getInstance(this).setCameraEnabled(true, cameraCallback);
            }
        }
    }

    /**
     * Called by the hardware mute keys. The mute state itself lives in CallManager.
     */
    final void toggleMute() {
        CallManager.getInstance(this).toggleMute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Up only closes this screen. It makes no CallManager call, so the call itself is not
            // ended here.
            case android.R.id.home: {
                finish();
                result = true;
            }
            break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MUTE:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                // VOLUME_MUTE is handled only when ToastUtils reports mute-key support. Otherwise
                // control falls through to the default branch and goes to super.
                if (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE || ToastUtils.isMuteKeySupported()) {
                    Logger.info("Hardware mute keyDown.", InCallActivity.class);
                    toggleMute();
                    result = true;
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Shows the video contents, hides the voice header and landscape space, and moves the titles
     * into the action bar. Unlike animateToFullScreen, there is no animation and the layout
     * listeners are left as they are.
     */
    final void enterFullScreen() {
        fullScreen = true;
        resetVideoLayout();
        callVideoContents.setVisibility(View.VISIBLE);
        callDetailsHeader.setVisibility(View.GONE);
        outgoingVideoContentsLandscape.setVisibility(View.GONE);
        callSubtitle.setVisibility(View.VISIBLE);
        callTitle.setVisibility(View.VISIBLE);

        voiceModeCallSubtitle.setVisibility(View.INVISIBLE);
        voiceModeCallTitle.setVisibility(View.INVISIBLE);

        android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();

        if (actionBar != null) {
            // The action bar gets the same colour that animateToFullScreen ends its colour
            // animation on.
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.call_action_bar)));
        }

        // Rotation follows the user's own setting while in full screen.
        setRequestedOrientation(android.content.pm.ActivityInfo
                .SCREEN_ORIENTATION_USER);
    }

    /**
     * Makes the video contents fill their parent with zero left, right and top margins, then binds
     * localViewport and videoView to the PiP view.
     */
    final void resetVideoLayout() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) callVideoContents.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        pipView.bindVideo(localViewport, videoView);
    }
}
