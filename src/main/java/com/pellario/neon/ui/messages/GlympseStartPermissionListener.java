/*
 * Permission callback that GlympseRequestClickListener registers when fine location is not yet
 * granted. It reacts only to request code 37. On a grant it starts the GlympseManager with the
 * application context and then sets the duration from the request JSON, multiplied by 1000. On a
 * denial it shows the denied rationale, and it ignores other request codes.
 */
package com.pellario.neon.ui.messages;

import android.Manifest;

import com.pellario.neon.GlympseManager;
import com.pellario.neon.R;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.PermissionResultCallback;
import com.pellario.neon.util.PermissionUtils;

import org.json.JSONObject;

final class GlympseStartPermissionListener implements PermissionResultCallback{
    final GlympseRequestClickListener parent;
    final ConversationActivity activity;
    /**
     * The request's context JSON, kept for its duration value, which is read only when the result
     * arrives.
     */
    final JSONObject providerJson;

    GlympseStartPermissionListener(GlympseRequestClickListener parent, ConversationActivity activity, JSONObject providerJson){
        this.parent = parent;
        this.activity = activity;
        this.providerJson = providerJson;
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if(requestCode == 37){
            if(PermissionUtils.isGranted(grantResults)) {
                GlympseManager.getInstance().start(activity.getApplicationContext());
                activity.setGlympseDuration(((int)providerJson.optLong("duration"))*1000);
            }
            else{
                PermissionUtils.showDeniedRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION, R.string.rationale_access_location_denied);
            }
        }
    }
}
