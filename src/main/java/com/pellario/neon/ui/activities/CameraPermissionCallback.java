/*
 * Finishes starting a call once the permission step reports back: it marks the menu item as
 * calling, registers the activity's call listener and starts the call with the held contact. A
 * voice call goes ahead directly. A video call first checks or requests the camera permission and
 * does nothing further in this callback unless that check passes. Any open action mode is then
 * closed and reset.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.voice.StartCallCallback;
import com.pellario.neon.util.PermissionUtils;

final class CameraPermissionCallback extends StartCallCallback {
    final ConversationActivity activity;
    final MenuItem menuItem;
    /**
     * The call manager both receives the activity's listener and places the call.
     */
    final com.pellario.neon.calls.CallManager listener;
    final com.google.common.base.Optional<Contact> contact;

    CameraPermissionCallback(ConversationActivity activity, Activity hostActivity, MenuItem menuItem,
                             com.pellario.neon.calls.CallManager listener, com.google.common.base.Optional<Contact> contact) {
        super(hostActivity);
        this.activity = activity;
        this.menuItem = menuItem;
        this.listener = listener;
        this.contact = contact;
    }

    @Override
    public final void onPermissionResult(boolean startCameraPreview) {
        // a video call additionally needs the camera permission
        if (!startCameraPreview
                || PermissionUtils.checkOrRequest(activity, "android.permission.CAMERA",
                24, R.string.rationale_camera)) {
            menuItem.setIcon(R.drawable.ic_voice_call_calling);
            listener.addListener(activity.callListener);
            // Guava's Optional.get throws when absent, so the held contact must be present by the
            // time permission comes back.
            listener.startCall(contact.get(), startCameraPreview);
            if (activity.actionMode != null) {
                // close the action mode
                activity.actionMode.finish();
                activity.resetActionMode();
            }
        }
    }
}
