package com.pellario.neon.calls;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.call.CallEventListener;
import com.pellario.neon.call.CallSession;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.voice.activities.IncomingCallActivity;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.TriState;
import com.rim.bbm.AudioRoute;
import com.rim.bbm.AudioRouteListener;
import com.rim.bbm.AudioRouter;
import com.rim.bbm.BbmMediaCallService;
import com.rim.bbm.BbmPlatformVideo;

import java.util.ArrayList;

/**
 * The one voice and video call of the app, over the native media-call service: who is called,
 * from which side, in which state (see CallSession), muted or not, with video or not, secure or
 * not, and since when. Screens read it and add listeners for its changes.
 */
public final class CallManager implements AudioRouteListener {
    /** The call service's IT policies that switch voice and video calls off. */
    static final int POLICY_NO_VOICE = 0;
    static final int POLICY_NO_VIDEO = 1;
    static final int MODE_VOICE = 1;
    static final int MODE_VIDEO = 4;

    public static final String ringtoneUri = Settings.System.DEFAULT_RINGTONE_URI.toString();

    private static CallManager instance;

    public final CallSession mediaSession = new CallSession();
    public final Optional<BbmMediaCallService> mediaService = Optional.of(mediaSession.getMediaCallService());
    public final ObservableValue<Integer> callQuality = new ObservableValue<>(0);
    public final BbmPlatformVideo.Renderer videoRenderer = new BbmPlatformVideo.Renderer();
    public int callId;
    public boolean autoStartVideo;
    public boolean cameraPaused;
    public boolean ringtoneMuted;
    private String peerUri = "";
    private boolean outgoing;
    private boolean video;
    private boolean secure;
    private boolean muted;
    private boolean localVideo;
    private long connectedAt;
    private AudioRoute audioRoute = AudioRoute.DEFAULT;
    private BbmPlatformVideo.RenderViewport localViewport;

    private CallManager() {
    }

    public static synchronized CallManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallManager();
            AudioRouter.getInstance(context).addListener(instance);
        }
        return instance;
    }

    public static CallManager from(Context context) {
        return getInstance(context);
    }

    public void addListener(CallEventListener listener) {
        mediaSession.listeners.add(listener);
    }

    public void removeListener(CallEventListener listener) {
        mediaSession.listeners.remove(listener);
    }

    public int getState() {
        return mediaSession.getState();
    }

    public int getCallState() {
        return getState();
    }

    public int getCallMode() {
        return video ? MODE_VIDEO : MODE_VOICE;
    }

    public boolean isCallingEnabled() {
        return !mediaSession.getMediaCallService().isPolicyEnabled(POLICY_NO_VOICE);
    }

    /** Whether the user can be blocked from the chats list: one the core knows. */
    public boolean canBlock(Contact contact) {
        return contact.exists == TriState.YES;
    }

    /** Whether the user can be reported from the chats list: one the core knows that is no contact. */
    public boolean canReport(Contact contact) {
        return contact.exists == TriState.YES && contact.bbmContact != TriState.YES;
    }

    public boolean canVoiceCall(Contact contact) {
        return isCallingEnabled() && contact.bbmContact == TriState.YES;
    }

    public boolean canVideoCall(Contact contact) {
        return !mediaSession.getMediaCallService().isPolicyEnabled(POLICY_NO_VIDEO) && canVoiceCall(contact);
    }

    /** Calls the contact unless a call is already held; the call then waits to be answered. */
    public boolean startCall(Contact contact, boolean withVideo) {
        if (!isCallIdle() || !canVoiceCall(contact)) {
            Logger.warn("CallManager: cannot call " + contact.uri);
            return false;
        }
        begin(contact.uri, true, withVideo);
        mediaSession.setState(CallSession.CALLING);
        return true;
    }

    /** A call that comes in rings on its own screen while no other call is held. */
    public boolean receiveCall(String fromUri, boolean withVideo) {
        if (!isCallIdle()) {
            return false;
        }
        begin(fromUri, false, withVideo);
        mediaSession.setState(CallSession.INCOMING);
        Context context = BbmApplication.getInstance();
        context.startActivity(new Intent(context, IncomingCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.pellario.neon.voice.incoming.useruri", fromUri)
                .putExtra("com.pellario.neon.voice.incoming.hasvideo", withVideo));
        return true;
    }

    private void begin(String uri, boolean isOutgoing, boolean withVideo) {
        peerUri = uri;
        outgoing = isOutgoing;
        video = withVideo;
        localVideo = withVideo;
        secure = false;
        muted = false;
        cameraPaused = false;
        callId++;
    }

    /** The other side answered, or this side accepted: the call runs from now. */
    public void onConnected(boolean isSecure) {
        secure = isSecure;
        connectedAt = SystemClock.elapsedRealtime();
        mediaSession.setState(CallSession.CONNECTED);
    }

    /** 0 when the audio is ready; the service stand-in has nothing to prepare. */
    public int prepareAudio() {
        return 0;
    }

    public boolean acceptCall(boolean withVideo) {
        if (getState() != CallSession.INCOMING) {
            return false;
        }
        video = withVideo;
        localVideo = withVideo;
        onConnected(secure);
        return true;
    }

    public void rejectCall() {
        end(0);
    }

    public void hangUp() {
        end(0);
    }

    /** Tells the listeners that the call ended with this reason, then frees the line. */
    public void end(int reason) {
        if (isCallIdle()) {
            return;
        }
        mediaSession.setState(CallSession.ENDING);
        for (CallEventListener listener : mediaSession.listeners) {
            listener.onCallStateChanged(true, reason);
        }
        peerUri = "";
        connectedAt = 0;
        localViewport = null;
        mediaSession.setState(CallSession.IDLE);
    }

    /** Drops whatever call is held, back to idle. */
    public void reset() {
        end(0);
    }

    public void toggleMute() {
        muted = !muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isCallIdle() {
        return getState() == CallSession.IDLE;
    }

    public boolean hasActiveCall() {
        return !isCallIdle();
    }

    public boolean isCallActive() {
        return getState() == CallSession.CONNECTED;
    }

    public boolean hasActiveCall(String uri) {
        return peerUri.equals(uri) && (getState() >= CallSession.CALLING && getState() <= CallSession.CONNECTED);
    }

    public boolean hasIncomingCall(String uri) {
        return peerUri.equals(uri) && getState() == CallSession.INCOMING;
    }

    public boolean isConnectingTo(String uri) {
        return peerUri.equals(uri) && (getState() == CallSession.CALLING || getState() == CallSession.CONNECTING);
    }

    public boolean isConnectedTo(String uri) {
        return peerUri.equals(uri) && isCallActive();
    }

    public boolean isConnecting(Contact contact) {
        return isConnectingTo(contact.uri);
    }

    public boolean isCalling(Contact contact) {
        return isConnectingTo(contact.uri);
    }

    public boolean isInCall(Contact contact) {
        return isConnectedTo(contact.uri);
    }

    public boolean isEnded(Contact contact) {
        return peerUri.equals(contact.uri) && getState() == CallSession.ENDING;
    }

    public boolean isOutgoing(Contact contact) {
        return outgoing && peerUri.equals(contact.uri) && !isCallIdle();
    }

    /** The service stand-in does not lose and win back a running call. */
    public boolean isRecovering() {
        return false;
    }

    /** Seconds since the call connected; 0 while it is not connected. */
    public long getDuration() {
        return isCallActive() ? (SystemClock.elapsedRealtime() - connectedAt) / 1000 : 0;
    }

    public long getCallDuration() {
        return getDuration();
    }

    public boolean isSecureCallEnabled() {
        return !mediaSession.getMediaCallService().isPolicyEnabled(POLICY_NO_VOICE);
    }

    public boolean isProtectionEnabled() {
        return isSecureCallEnabled();
    }

    public boolean isSecureCall() {
        return secure && hasActiveCall();
    }

    public boolean isSecure() {
        return isSecureCall();
    }

    public boolean isCallSecure() {
        return isSecureCall();
    }

    public boolean isCallInsecure() {
        return isCallActive() && !secure;
    }

    public boolean isVideoCall() {
        return video && hasActiveCall();
    }

    public boolean isVideoProtected() {
        return isVideoCall() && secure;
    }

    /** There is no camera or renderer behind the service stand-in, so no video is sent or shown. */
    public boolean isVideoSupported() {
        return false;
    }

    public boolean isVideoActive() {
        return isVideoCall() && localViewport != null;
    }

    public boolean isVideoFailed() {
        return video && !isVideoSupported();
    }

    public boolean isRemoteVideoAvailable() {
        return false;
    }

    public boolean isLocalVideoEnabled() {
        return localVideo;
    }

    public boolean isCameraActive() {
        return localVideo && !cameraPaused;
    }

    /** The other side; 0 while no call is held. */
    public int getParticipantCount() {
        return isCallIdle() ? 0 : 1;
    }

    public BbmPlatformVideo.RenderViewport getLocalViewport() {
        return localViewport;
    }

    public BbmPlatformVideo.RenderViewport getRemoteViewport() {
        return null;
    }

    /** The camera answers through the callback; only a camera that started gives a viewport. */
    public void setCameraEnabled(final boolean enabled, final BbmMediaCallService.CameraOperationCallback callback) {
        localVideo = enabled;
        mediaSession.getMediaCallService().setCameraEnabled(enabled, new BbmMediaCallService.CameraOperationCallback() {
            @Override
            public void onError() {
                localVideo = !enabled;
                if (enabled) {
                    localViewport = null;
                }
                callback.onError();
            }

            @Override
            public void onSuccess(int cameraId) {
                localViewport = enabled ? new BbmPlatformVideo.RenderViewport() : null;
                callback.onSuccess(cameraId);
            }
        });
    }

    public void setVideoEnabled(boolean enabled, BbmMediaCallService.CameraOperationCallback callback) {
        setCameraEnabled(enabled, callback);
    }

    @Override
    public void onActiveDeviceChanged(AudioRoute route) {
        audioRoute = route;
    }

    @Override
    public void onDeviceStateChange(ArrayList<AudioRoute> connectedDevices) {
        if (!connectedDevices.contains(audioRoute)) {
            audioRoute = AudioRoute.DEFAULT;
        }
    }

    public AudioRoute getAudioRoute() {
        return audioRoute;
    }

    public AudioRoute getActiveAudioRoute() {
        return audioRoute;
    }
}
