/*
 * Image-source dialog action that starts the camera with request code 101 and keeps the returned
 * uri in the profile activity's cameraFileUri. It shares code 101 with the gallery action.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;

import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.ToastUtils;

final class GalleryResultCallback implements ActionCallback
{
    final ProfileAccessCallback parentCallback;
    final Activity activity;

    GalleryResultCallback(final ProfileAccessCallback callback, final Activity currentActivity)
    {
        super();
        parentCallback = callback;
        activity = currentActivity;
    }

    @Override
    public void onAction()
    {
        parentCallback.activity.cameraFileUri = ToastUtils.startCamera(activity,
                101);
    }
}
