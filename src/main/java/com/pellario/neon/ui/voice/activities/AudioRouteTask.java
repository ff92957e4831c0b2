/*
 * Refreshes the in-call audio controls from the shared CallManager and AudioRouter. It sets the
 * mute button's activated state and icon, the speaker button's icon for the current route, the
 * route dropdown's visibility, and whether the activity's proximity sensor is on. Every run
 * recomputes each of these from the current call state, so the result never depends on an earlier
 * run.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.rim.bbm.AudioRoute;
import com.rim.bbm.AudioRouter;

import java.util.ArrayList;

final class AudioRouteTask extends BackgroundTask2 {
    final InCallActivity activity;

    AudioRouteTask(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }

    @Override
    public final void execute() throws TaskException {
        // Starts false and becomes true only in the hands-free check below; it alone decides the
        // proximity sensor's state.
        boolean handsFree = false;
        CallManager instance = CallManager.getInstance(this.activity);
        boolean isMuted = instance.isMuted();
        this.activity.muteButton.setActivated(isMuted);
        this.activity.muteButton.setImageDrawable(this.activity.getResources().getDrawable(isMuted ? R.drawable.ic_mute_on : R.drawable.ic_mute_off));
        AudioRoute audioRoute = instance.getAudioRoute();
        // Any route other than speaker, Bluetooth SCO or wired headset, DEFAULT included, shows
        // the handset icon.
        switch (audioRoute) {
            case SPEAKER:
                this.activity.speakerButton.setImageResource(R.drawable.ic_speaker);
                break;
            case BTSCO:
                this.activity.speakerButton.setImageResource(R.drawable.ic_bluetooth);
                break;
            case HEADSET:
                this.activity.speakerButton.setImageResource(R.drawable.ic_wired_headset);
                break;
            default:
                this.activity.speakerButton.setImageResource(R.drawable.ic_handset);
                break;
        }
        // A wired headset and DEFAULT count as one choice, so DEFAULT is dropped. For example,
        // routes [DEFAULT, SPEAKER, HEADSET] become [SPEAKER, HEADSET], size 2, which hides the
        // dropdown.
        ArrayList<AudioRoute> routes = AudioRouter.getInstance(this.activity).getRoutes();
        if (routes.contains(AudioRoute.HEADSET) && routes.contains(AudioRoute.DEFAULT)) {
            routes.remove(AudioRoute.DEFAULT);
        }
        // VISIBLE only with more than two routes left; INVISIBLE keeps the dropdown's
        // layout space.
        this.activity.audioDropDown.setVisibility(routes.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        if (instance.isVideoCall() || audioRoute == AudioRoute.SPEAKER || audioRoute == AudioRoute.BTSCO || audioRoute == AudioRoute.HEADSET) {
            handsFree = true;
        }
        // The sensor is disabled when hands-free (a video call or a speaker, Bluetooth or
        // headset route) and enabled otherwise; a null sensor is skipped.
        if (handsFree || this.activity.proximitySensor == null) {
            if (this.activity.proximitySensor != null) {
                this.activity.proximitySensor.disable();
                return;
            }
            return;
        }
        // Reached only when the call is not video, the route is none of the three hands-free ones,
        // and the sensor exists.
        this.activity.proximitySensor.enable();
    }
}
