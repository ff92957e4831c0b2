/*
 * Permission callback for the profile screen. When access is granted it calls
 * updateCloudDirectory. requestAccess shows the image-source dialog with the gallery and camera
 * actions, but skips it if the activity is finishing.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.PermissionCallback;
import com.pellario.neon.util.ToastUtils;

final class ProfileAccessCallback implements PermissionCallback
{
    ProfileAccessCallback(final ViewProfileActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }

    @Override
    public void onAccessGranted()
    {
        activity.updateCloudDirectory();
    }

    @Override
    public void requestAccess()
    {
        if (!activity.isFinishing())
        {
            ToastUtils.showImageSourceDialog(activity,
                    new GalleryLaunchCallback(this, activity),
                    new GalleryResultCallback(this, activity));
        }
    }

    final ViewProfileActivity activity;
}
