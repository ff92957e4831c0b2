/*
 * Incoming call screen, shown over the lock screen, that rings and lets the user mute, answer by
 * voice or video, or ignore, and hands an answered call to the in-call screen. onCreate registers
 * a call listener and builds the views from the caller URI in the launch intent or saved state.
 * onResume starts the two background tasks and, unless muted, starts once the ringtone or
 * vibration that fits the ringer mode. Answering runs through acceptCall, which checks microphone
 * and, for video, camera permission; it asks for what is missing or shows an unlock prompt on a
 * locked device, and loops back via onRequestPermissionsResult. The callAnswered and
 * permissionPending flags keep onUserLeaveHint from rejecting the call while answering or asking
 * for permission.
 */
package com.pellario.neon.ui.voice.activities;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.call.CallEventListener;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.FloatingActionButton;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.notification.NotificationIntents;
import com.pellario.neon.util.CancelListener;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;
import com.rim.bbm.AudioRoute;
import com.rim.bbm.AudioRouter;

import java.util.ArrayList;

public class IncomingCallActivity extends BaseActivity2 {
    AvatarView avatarView;

    /**
     * Started in onResume and stopped in onPause, together with stateTask.
     */
    private final BackgroundTask2 timerTask;

    private final int defaultMode;

    private final BackgroundTask2 stateTask;

    final CallEventListener callListener;

    BbmdsModel session;

    String userUri;

    /**
     * Set the first time ringing starts and never cleared, so a later onResume does not restart
     * the ringtone or vibration after stopRingback.
     */
    private boolean ringbackStarted;

    /**
     * Set by acceptCall once the needed permissions are held; stops onUserLeaveHint from rejecting
     * the answered call as this screen finishes.
     */
    private boolean callAnswered;

    /**
     * True while a permission request started from handleCallAccepted awaits its result; cleared
     * in onRequestPermissionsResult.
     */
    private boolean permissionPending;

    /**
     * Ringtone muted by the user; saved across recreation and mirrored into
     * CallManager.ringtoneMuted.
     */
    private boolean muted;

    private ImageButton muteButton;

    private Vibrator vibrator;
    /**
     * Vibrator pattern used with repeat index 0: wait 1000 ms, vibrate 1000 ms, then loop from the
     * start until cancel().
     */
    private final long[] vibratePattern;

    /**
     * When true, acceptCall also needs camera permission and asks CallManager to accept with
     * video.
     */
    boolean hasVideo;

    InlineImageTextView displayNameView;

    TextView callTypeView;
    ImageView secureStateView;
    CancelListener permissionCallback;

    MediaPlayer ringtonePlayer;

    /**
     * The listeners and tasks are built once here so onDestroy removes the same callListener
     * instance that onCreate added.
     */
    public IncomingCallActivity() {
        this.vibratePattern = new long[]{1000, 1000};
        this.defaultMode = 0;
        this.userUri = null;
        this.ringbackStarted = false;
        this.callAnswered = false;
        this.permissionPending = false;
        this.muted = false;
        this.ringtonePlayer = null;
        this.timerTask = new IncomingCallUiTask(this);
        this.stateTask = new IncomingCallCheckTask(this);
        this.callListener = new IncomingCallEventListener(this);
        this.permissionCallback = new IncomingCallCancelListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallManager callManager = CallManager.getInstance(this);
        callManager.addListener(this.callListener);
        // Any call state other than 1 closes the screen; finish() does not return from onCreate,
        // so the setup below still runs.
        if (callManager.getState() != 1) {
            finish();
        }
        // show over the lock screen, dismiss the keyguard, turn the screen on and keep it on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.session = BbmApplication.getAdsModel();
        // The intent extra wins; saved state supplies the URI only when the relaunch intent lacks
        // it.
        this.userUri = getIntent().getStringExtra("com.pellario.neon.voice.incoming.useruri");
        if (userUri == null && savedInstanceState != null) {
            userUri = savedInstanceState.getString("com.pellario.neon.voice.incoming.useruri");
        }
        // The layout and listeners are set up only when checkFailed returns false for a non-null,
        // non-empty URI.
        if (!ToastUtils.checkFailed(this, this.userUri != null && !userUri.isEmpty(), "No URI specified in Intent")) {
            setContentView(R.layout.activity_incoming_call);
            this.displayNameView = (InlineImageTextView) findViewById(R.id.incomingCallDisplayName);
            this.callTypeView = (TextView) findViewById(R.id.incomingCallTypeText);
            this.muteButton = (ImageButton) findViewById(R.id.muteButton);
            this.avatarView = (AvatarView) findViewById(R.id.incomingCallerAvatar);
            this.secureStateView = (ImageView) findViewById(R.id.incomingCallSecureState);
            this.muteButton.setOnClickListener(new IncomingCallMuteClickListener(this));
            this.muted = ((savedInstanceState != null) ? savedInstanceState.getBoolean("com.pellario.neon.voice.incoming.muted", false) : false);
            // mute() uses muteButton, so the restored state can only be reapplied after the view
            // is looked up above.
            if (this.muted) {
                mute();
            }
            FloatingActionButton acceptCallNoVideoButton = (FloatingActionButton) findViewById(R.id.acceptCallButton);
            acceptCallNoVideoButton.setOnClickListener(new VideoDisabledClickListener(this));
            FloatingActionButton acceptCallWithVideoButton = (FloatingActionButton) findViewById(R.id.acceptCallWithVideoButton);
            acceptCallWithVideoButton.setOnClickListener(new VideoEnabledClickListener(this));
            findViewById(R.id.ignoreCallButton).setOnClickListener(new HangupClickListener(this));
            setTitle(getString(R.string.incoming_call_type_voice));
            // The video answer button is shown only for calls flagged with video in the intent;
            // the title stays the voice string either way.
            if (getIntent().getBooleanExtra("com.pellario.neon.voice.incoming.hasvideo", false)) {
                this.callTypeView.setText(R.string.incoming_call_type_video);
                this.callTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_video_call), null, null, null);
                acceptCallWithVideoButton.setVisibility(View.VISIBLE);
            } else {
                this.callTypeView.setText(R.string.incoming_call_type_voice);
                this.callTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.incoming_voice_call), null, null, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering and stopping ringback here keep call events and sound or vibration from
        // outliving the screen.
        CallManager.getInstance(this).removeListener(callListener);
        stopRingback();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URI and mute flag are what onCreate reads back when the activity is recreated.
        if (this.userUri != null) {
            outState.putString("com.pellario.neon.voice.incoming.useruri", this.userUri);
        }
        outState.putBoolean("com.pellario.neon.voice.incoming.muted", this.muted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.timerTask.start();
        this.stateTask.start();
        // Mirrors the local muted state on every resume; mute() sets it to true.
        CallManager.getInstance(this).ringtoneMuted = this.muted;
        // Ringing starts at most once per instance and never while muted, including a mute
        // restored in onCreate.
        if (!this.ringbackStarted && !this.muted) {
            this.ringbackStarted = true;
            Logger.debug("startRingback", IncomingCallActivity.class, new Object[0]);
            boolean useBluetooth = false;
            AudioRouter router = AudioRouter.getInstance(this);
            ArrayList<AudioRoute> routes = router.getAvailableRoutes();
            // Bluetooth takes the ringer only when a SCO route exists and no wired headset does;
            // the player then uses STREAM_VOICE_CALL instead of STREAM_RING.
            if (routes.contains(AudioRoute.BTSCO) && !routes.contains(AudioRoute.HEADSET)) {
                useBluetooth = true;
                Logger.debug("Route ringer to bluetooth", IncomingCallActivity.class, new Object[0]);
                router.setRoute(AudioRoute.BTSCO);
            }
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int phoneMode = audioManager.getRingerMode();
            // Silent mode plays nothing and disables mute. Vibrate mode buzzes when the device can
            // and otherwise also disables mute. Any other mode loops the ringtone at
            // CallManager.ringtoneUri.
            if (AudioManager.RINGER_MODE_SILENT == phoneMode) {
                this.muteButton.setEnabled(false);
            } else if (AudioManager.RINGER_MODE_VIBRATE == phoneMode) {
                this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (this.vibrator == null || !this.vibrator.hasVibrator()) {
                    this.muteButton.setEnabled(false);
                } else {
                    this.vibrator.vibrate(this.vibratePattern, 0);
                }
            } else {
                try {
                    this.ringtonePlayer = new MediaPlayer();
                    this.ringtonePlayer.setAudioStreamType(useBluetooth ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_RING);
                    this.ringtonePlayer.setDataSource(this, Uri.parse(CallManager.ringtoneUri));
                    this.ringtonePlayer.setLooping(true);
                    this.ringtonePlayer.setOnPreparedListener(new RingtonePreparedListener(this));
                    // prepare() is synchronous and throws on a bad URI or data source, which the
                    // catch below handles.
                    this.ringtonePlayer.prepare();
                } catch (Exception error) {
                    Logger.error(error, "Error playing incoming call ringtone", new Object[0]);
                    // On any failure the player is released and dropped, so stopRingback skips it
                    // and the screen stays up without sound.
                    if (this.ringtonePlayer != null) {
                        this.ringtonePlayer.release();
                    }
                    this.ringtonePlayer = null;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info("IncomingCallActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describe(permissions, grantResults));
        // Cleared before anything else so a later leave hint can reject the call again.
        this.permissionPending = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays arrive empty when the request was interrupted, so nothing is decided.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.debug("empty permissions and/or grantResults");
        } else {
            // Code 20 is the microphone request from handleCallAccepted. Audio is prepared first,
            // and a nonzero result is shown as an error code instead of answering.
            if (requestCode == 20) {
                if (PermissionUtils.allGranted(grantResults)) {
                    int err = CallManager.getInstance(this).prepareAudio();
                    if (err == 0) {
                        // acceptCall rechecks both permissions, so a video call still missing the
                        // camera goes on to request it with code 23.
                        acceptCall();
                    } else {
                        ToastUtils.showToast(getString(R.string.call_error_unable_to_connect, err));
                    }
                } else {
                    // A denial shows the rationale with the same request code and
                    // permissionCallback.
                    PermissionUtils.showDeniedRationale(this, "android.permission.RECORD_AUDIO", R.string.rationale_record_audio_denied, 20, this.permissionCallback);
                }
            }
            if (requestCode == 23) {
                if (PermissionUtils.allGranted(grantResults)) {
                    acceptCall();
                } else {
                    PermissionUtils.showDeniedRationale(this, "android.permission.CAMERA", R.string.rationale_camera_denied, 23, this.permissionCallback);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the tasks started in onResume; ringing is left alone.
        this.timerTask.stop();
        this.stateTask.stop();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean success = true;
        switch (keyCode) {
            // Back rejects the call outright rather than just closing the screen.
            case KeyEvent.KEYCODE_BACK:
                Logger.debug("Call rejected, user dismissed activity.", IncomingCallActivity.class);
                CallManager.getInstance(this).rejectCall();
                finish();
                break;
            // Volume keys silence the ringtone instead of changing volume and are consumed;
            // canceled key events are ignored.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                if (!event.isCanceled()) {
                    mute();
                }
                break;
            default:
                success = super.onKeyDown(keyCode, event);
                break;
        }
        return success;
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving the screen, for example via Home, rejects the call unless it was answered or a
        // permission request is pending.
        if (!this.permissionPending && !this.callAnswered) {
            Logger.debug("Call rejected, onUserLeaveHint", IncomingCallActivity.class);
            rejectCall();
        }
    }

    /**
     * Stops sound and vibration, disables the mute button and shows it activated, and flags
     * CallManager; calling it again changes nothing further.
     */
    final void mute() {
        this.muted = true;
        Logger.debug("muteRingback", IncomingCallActivity.class, new Object[0]);
        stopRingback();
        this.muteButton.setEnabled(false);
        this.muteButton.setActivated(true);
        CallManager.getInstance(this).ringtoneMuted = true;
    }

    /**
     * Can be called repeatedly: both fields are nulled at the end, so later calls skip them.
     */
    final void stopRingback() {
        if (this.ringtonePlayer != null) {
            Logger.debug("stopRingback", IncomingCallActivity.class, new Object[0]);
            // The player is stopped only if playing, then reset and released; the null below drops
            // the released instance.
            if (this.ringtonePlayer.isPlaying()) {
                this.ringtonePlayer.stop();
            }
            this.ringtonePlayer.reset();
            this.ringtonePlayer.release();
        }
        if (this.vibrator != null && this.vibrator.hasVibrator()) {
            this.vibrator.cancel();
        }
        this.ringtonePlayer = null;
        this.vibrator = null;
    }

    /**
     * Asks for the microphone first and, only when it is already held and the call has video, for
     * the camera. A false from checkOrRequest marks a request as pending, so leaving the screen
     * does not reject the call. Results arrive in onRequestPermissionsResult with codes 20 and 23.
     */
    final void handleCallAccepted() {
        Logger.debug("onCallAccepted", IncomingCallActivity.class);
        if (!PermissionUtils.checkOrRequest(this, "android.permission.RECORD_AUDIO", 20, R.string.rationale_record_audio, this.permissionCallback)) {
            this.permissionPending = true;
        } else if (this.hasVideo && !PermissionUtils.checkOrRequest(this, "android.permission.CAMERA", 23, R.string.rationale_camera, this.permissionCallback)) {
            this.permissionPending = true;
        }
    }

    final void acceptCall() {
        boolean hasAudioPermission = PermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO");
        boolean hasCameraPermission = PermissionUtils.hasPermission(this, "android.permission.CAMERA");
        // Example: a voice call with the microphone granted and the camera denied answers here,
        // since hasVideo is false; a video call needs both.
        if (hasAudioPermission && (!this.hasVideo || hasCameraPermission)) {
            // Marked answered before ringback stops and CallManager accepts, so onUserLeaveHint no
            // longer rejects.
            this.callAnswered = true;
            stopRingback();
            // The in-call screen is opened only when CallManager accepts; this screen finishes
            // either way.
            if (CallManager.getInstance(this).acceptCall(this.hasVideo)) {
                try {
                    NotificationIntents.inCallIntent(this, this.userUri).send();
                } catch (PendingIntent.CanceledException error) {
                    Logger.error(error);
                }
            }
            finish();
        } else if (((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            if (!hasAudioPermission) {
                Logger.error("Microphone permission required, device locked.", IncomingCallActivity.class, new Object[0]);
                android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog);
                alertBuilder.setMessage(R.string.unlock_for_microphone_permission);
                alertBuilder.setPositiveButton(R.string.unlock_for_permission, new IncomingCallDismissListener(this));
                alertBuilder.setNegativeButton(R.string.cancel, null);
                alertBuilder.setCancelable(false);
                alertBuilder.show();
            } else {
                Logger.error("Camera permission required, device locked.", IncomingCallActivity.class, new Object[0]);
                android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog);
                alertBuilder.setMessage(R.string.unlock_to_start_video_call);
                alertBuilder.setPositiveButton(R.string.unlock_for_permission, new IncomingCallNegativeListener(this));
                alertBuilder.setNegativeButton(R.string.cancel, null);
                alertBuilder.setCancelable(false);
                alertBuilder.show();
            }
        } else {
            // When the device is unlocked and a permission is missing, it is requested here, and
            // the result handler calls acceptCall again.
            handleCallAccepted();
        }
    }

    /**
     * Ringback stops before the call is rejected and the screen closes.
     */
    final void rejectCall() {
        Logger.debug("onCallRejected", IncomingCallActivity.class);
        stopRingback();
        CallManager.getInstance(this).rejectCall();
        finish();
    }

}
