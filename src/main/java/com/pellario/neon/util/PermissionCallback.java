package com.pellario.neon.util;

import android.app.Activity;

/**
 * Closes a screen that can't work once its permission is turned down.
 */
public final class PermissionCallback implements CancelListener {
    private final Activity activity;

    public PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
