/*
 * Shows or hides the in-call audio route drop-down each time the set of connected routes changes,
 * writing straight to the owning InCallActivity's audioDropDown view; a change of the active route
 * alone is ignored.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.rim.bbm.AudioRoute;
import com.rim.bbm.AudioRouteListener;

import java.util.ArrayList;

final class AudioDeviceStateListener implements AudioRouteListener {
    final InCallActivity activity;

    AudioDeviceStateListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActiveDeviceChanged(AudioRoute route) {
    }

    @Override
    public final void onDeviceStateChange(ArrayList<AudioRoute> connectedDevices) {
        // HEADSET and DEFAULT together count as one route, so DEFAULT is dropped before counting;
        // this changes the caller's list.
        if (connectedDevices != null && connectedDevices.contains(AudioRoute.HEADSET) && connectedDevices.contains(AudioRoute.DEFAULT)) {
            // Remove one of the superfluous headsets
            connectedDevices.remove(AudioRoute.DEFAULT);
        }

        // Three or more routes show the menu. Two or fewer, or a null list, make it INVISIBLE,
        // which keeps its layout space.
        boolean showMenu = connectedDevices != null && connectedDevices.size() > 2;
        activity.audioDropDown.setVisibility(
                showMenu ? View.VISIBLE : View.INVISIBLE);
    }
}
