/*
 * Image-source dialog action that starts the image-pick intent on the profile activity held by
 * ProfileAccessCallback. The intent is built from the given activity, and the result returns to
 * the profile activity under request code 101.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;

import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.ToastUtils;

final class GalleryLaunchCallback implements ActionCallback
{
    final ProfileAccessCallback parentCallback;
    final Activity activity;

    GalleryLaunchCallback(final ProfileAccessCallback callback, final Activity currentActivity)
    {
        super();
        parentCallback = callback;
        activity = currentActivity;
    }

    @Override
    public void onAction()
    {
        parentCallback.activity.startActivityForResult(ToastUtils.getImagePickIntent(activity),
                101);
    }
}
