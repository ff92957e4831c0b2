/*
 * Positive button of the locked-device dialog built by CameraEnableClickListener. It requests the
 * CAMERA permission with that listener's request code and rationale, but does not toggle video
 * itself.
 */
package com.pellario.neon.ui.voice.activities;

import android.content.DialogInterface;

import com.pellario.neon.R;
import com.pellario.neon.util.PermissionUtils;

final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    final CameraEnableClickListener parent;

    CameraPermissionClickListener(CameraEnableClickListener cameraEnableClickListener) {
        this.parent = cameraEnableClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        PermissionUtils.requestPermission(this.parent.activity, "android.permission.CAMERA", 24, R.string.rationale_camera);
    }
}
