/*
 * Handles a tap on the in-call camera button by toggling local video through CallManager. It first
 * checks that video is supported and that the CAMERA permission is held or has just been granted.
 * While the request is pending the button is disabled and a progress bar is shown;
 * CameraEnableCallback later undoes both.
 */
package com.pellario.neon.ui.voice.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.util.PermissionUtils;

final class CameraEnableClickListener implements View.OnClickListener {
    final InCallActivity activity;

    CameraEnableClickListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("CameraEnable clicked", InCallActivity.class);
        CallManager instance = CallManager.getInstance(this.activity);
        // Without video support, a long toast is the only effect.
        if (instance.isVideoSupported()) {
            if (!PermissionUtils.hasPermission(this.activity, "android.permission.CAMERA")) {
                // When the device is locked, a non-cancelable dialog asks the user to unlock. Its
                // positive button requests the permission through CameraPermissionClickListener,
                // and this tap ends without changing video.
                if (((KeyguardManager) this.activity.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                    Logger.warn("Camera permission required, device locked.", InCallActivity.class, new Object[0]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
                    builder.setMessage(R.string.unlock_for_camera_permission);
                    builder.setPositiveButton(R.string.unlock_for_permission, new CameraPermissionClickListener(this));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
                // Uses the same request code, 24, and rationale as CameraPermissionClickListener.
                // Video is toggled only when requestPermission returns true.
                if (!PermissionUtils.requestPermission(this.activity, "android.permission.CAMERA", 24, R.string.rationale_camera)) {
                    return;
                }
            }
            // Video is turned on when the activity has no local viewport and off when it has one.
            instance.setVideoEnabled(this.activity.localViewport == null, this.activity.cameraCallback);
            this.activity.enableCameraButton.setEnabled(false);
            this.activity.videoButtonProgressBar.setVisibility(View.VISIBLE);
            return;
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.video_chat_cannot_be_started), Toast.LENGTH_LONG).show();
            return;
        }
    }
}
