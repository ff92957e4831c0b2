/*
 * Click handler shown while location permission is missing. It requests fine location with request
 * code 38. If requestPermission returns false, it registers a LocationPermissionResultListener so
 * that a denial shows the rationale.
 */
package com.pellario.neon.ui.messages;

import android.Manifest;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.util.PermissionUtils;

final class LocationPermissionClickListener implements View.OnClickListener{
    final RealtimeLocationMessageView messageView;

    LocationPermissionClickListener(RealtimeLocationMessageView value) {
        messageView = value;
    }

    @Override public void onClick(View v) {
        boolean permissionExists =  PermissionUtils.requestPermission((ConversationActivity)messageView.context, Manifest.permission.ACCESS_FINE_LOCATION, 38,//Param - request code
                R.string.rationale_access_location/*Param - message*/);

        if(!permissionExists){
            ((ConversationActivity)messageView.context).setPermissionListener(new LocationPermissionResultListener(this));
        }
    }
}
