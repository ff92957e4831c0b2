/*
 * Waits for the "listAdd" event carrying the cookie CreateGroupTask sent with its request. On a
 * match it removes itself from the dispatcher and opens the new conversation, using the uri and
 * groupUri of the first element. Events of other types or with other cookies are ignored. JSON
 * errors are logged, and onReset does nothing.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

import org.json.JSONException;
import org.json.JSONObject;

final class ListAddEventListener implements EventListener {

    private final Activity activity;
    private final String cookie;

    public ListAddEventListener(Activity activity, String cookie) {
        this.activity = activity;
        this.cookie = cookie;
    }

    @Override
    public void onEvent(EventMessage message) {
        if ("listAdd".equals(message.type)) {
            JSONObject data = message.data;
            try {
                // The cookie is compared as text, so the event's value is converted with toString
                // first.
                if (data.has("cookie") && TextUtils.equals(data.get("cookie").toString(), cookie)) {
                    // Removal comes before parsing, so a malformed payload is logged but does not
                    // keep the listener registered.
                    BbmApplication.getGroupRepository().client.dispatcher.removeListener(this);
                    // Only the first element of the array is read.
                    JSONObject list = (JSONObject) data.getJSONArray("elements").get(0);
                    String groupConversationUri = list.getString("uri");
                    String groupUri = list.getString("groupUri");
                    GroupUtils.openGroupConversation(activity, groupUri, groupConversationUri);
                }
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void onReset() {}
}
