/*
 * Permission callback for the request made by LocationPermissionClickListener. It ignores any code
 * other than 38 and, when fine location is refused, shows the denied rationale on the
 * ConversationActivity; a grant does nothing here.
 */
package com.pellario.neon.ui.messages;

import android.Manifest;

import com.pellario.neon.R;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.PermissionResultCallback;
import com.pellario.neon.util.PermissionUtils;

final class LocationPermissionResultListener implements PermissionResultCallback {
    final LocationPermissionClickListener parent;

    LocationPermissionResultListener(LocationPermissionClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 38) {
            if(!PermissionUtils.isGranted(grantResults))
            PermissionUtils.showDeniedRationale((ConversationActivity) parent.messageView.context, Manifest.permission.ACCESS_FINE_LOCATION, R.string.rationale_access_location_denied);
        }
    }
}
