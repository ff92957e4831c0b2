/*
 * Handles a tap on the audio selector. It reads the available routes and applies the same
 * HEADSET-plus-DEFAULT merge as AudioDeviceStateListener. It then either opens an AudioRouteMenu
 * under the speaker button or flips directly between two routes.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.Gravity;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.ui.voice.AudioRouteMenu;
import com.rim.bbm.AudioRoute;
import com.rim.bbm.AudioRouter;

import java.util.ArrayList;

final class AudioSelectorClickListener implements View.OnClickListener {
    final InCallActivity activity;

    AudioSelectorClickListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.userEvent("Audio selector clicked", InCallActivity.class);
        ArrayList<AudioRoute> devices = AudioRouter.getInstance(activity).getAvailableRoutes();
        // Remove one of the superfluous headsets
        if (devices.contains(AudioRoute.HEADSET) && devices.contains(AudioRoute.DEFAULT)) {
            devices.remove(AudioRoute.DEFAULT);
        }
        AudioRoute activeDevice = CallManager.getInstance(activity).getActiveAudioRoute();

        // Three or more routes open the menu, for example HEADSET, SPEAKER and a third route.
        if (devices.size() > 2) {
            Logger.d("Open audio selector");
            AudioRouteMenu popup = new AudioRouteMenu(activity);
            int[] location = new int[2];
            activity.speakerButton.getLocationOnScreen(location);
            // The menu's top edge is the button's screen y plus its height, and its left edge is
            // the button's x, so it opens just below the speaker button.
            int verticalOffset = location[1] + activity.speakerButton.getHeight();
            popup.showAtLocation(activity.voiceRoot, Gravity.TOP | Gravity.START, location[0], verticalOffset);
        } else if (devices.size() > 1 && devices.contains(activeDevice)) {
            // With exactly two routes, removing the active one leaves the other at index 0;
            // [SPEAKER, HEADSET] with SPEAKER active switches to HEADSET. If the active route is
            // not listed, or only one route exists, the tap does nothing.
            Logger.d("Switch audio source");
            devices.remove(activeDevice);
            AudioRouter.getInstance(activity).setActiveRoute(devices.get(0));
        }
    }
}
