/*
 * Handles a tap on the accept button of a location request. It reads the request's context JSON
 * from the data store and asks for fine location permission for each entry in its providers array
 * equal to Glympse. If the permission is already held, it sets the duration on the
 * ConversationActivity. Otherwise it registers a GlympseStartPermissionListener, which does the
 * same step once the permission result arrives.
 */
package com.pellario.neon.ui.messages;

import android.Manifest;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.util.PermissionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GlympseRequestClickListener implements View.OnClickListener{
    final GlympseRequestMessageView requestView;

    GlympseRequestClickListener(GlympseRequestMessageView value) {
        requestView = value;
    }

    @Override public void onClick(View v) {
        JSONObject jsonObj = requestView.dataStore.getTextMessageContext(requestView.message.contextId).data;

        // optJSONArray returns null when providers is missing or is not an array; the loop below
        // then throws NullPointerException, which is caught and logged, and nothing else happens.
        JSONArray providers = jsonObj.optJSONArray("providers");
        Logger.warn("onClick: duration=" + jsonObj.optLong("duration"));
        try {
            for (int i = 0; i < providers.length(); i++) {
                try {
                    Object provider = providers.get(i);
                    // Each matching entry repeats the request, so a list that names Glympse twice
                    // asks twice.
                    if (provider.equals("Glympse")) {
                        ConversationActivity conversationActivity = (ConversationActivity)requestView.context;
                        // Request code 37 must match the check in GlympseStartPermissionListener.
                        boolean hasPermission = PermissionUtils.requestPermission((ConversationActivity)requestView.context, Manifest.permission.ACCESS_FINE_LOCATION, 37,//Param - request code
                                R.string.rationale_access_location/*Param - message*/);
                        // The duration is cast to int and multiplied by 1000, so 30 becomes 30000
                        // and a missing key gives 0; the int product stays exact only up to
                        // 2147483.
                        if (hasPermission) {
                            ((ConversationActivity) requestView.context).setGlympseDuration(((int) jsonObj.optLong("duration")) * 1000);
                        }
                        else{
                            conversationActivity.setPermissionListener(new GlympseStartPermissionListener(this, conversationActivity, jsonObj));
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(e, "Glympse message encountered bad JSON");
                }
            }
        } catch (NullPointerException e) {
            Logger.error(e, "Can't get 'providers' from textMessageContext.");
        }
    }
}
