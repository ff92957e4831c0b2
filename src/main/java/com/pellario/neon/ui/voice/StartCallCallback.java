package com.pellario.neon.ui.voice;

import android.app.Activity;

/**
 * Hears the answer to the permission request that comes before a call starts; the argument says
 * whether the call starts with the camera preview.
 */
public abstract class StartCallCallback {
    protected final Activity hostActivity;

    protected StartCallCallback(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public abstract void onPermissionResult(boolean startCameraPreview);
}
