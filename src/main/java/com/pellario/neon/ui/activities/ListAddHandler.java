/*
 * Waits for the protocol's listAdd event confirming that this conversation's shared location was
 * added. On a match it unregisters the activity's event listener and submits a list request for
 * the conversation URI and locationUiId. It then marks the conversation read, clears pending and
 * puts the keyboard back. Other event types, data without elements and elements without a matching
 * uiId are ignored.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.ui.LowerPanel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListAddHandler implements EventListener
{
    final PrivateConversationActivity activity;

    ListAddHandler(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }
    
    @Override
    public final void onReset() {
    }
    
    @Override
    public final void onEvent(final EventMessage eventMessage) {
        if ("listAdd".equals(eventMessage.type)) {
            final JSONObject data = eventMessage.data;
            if (data.has("elements")) {
                try {
                    final JSONArray jsonArray = data.getJSONArray("elements");
                    // Only the first element is checked. An empty array makes getJSONObject(0)
                    // throw a JSONException, which is logged below.
                    if (jsonArray.getJSONObject(0).has("uiId")) {
                        final String uiId = jsonArray.getJSONObject(0).get("uiId").toString();
                        // Only react to the location element this conversation added itself.
                        if (!TextUtils.isEmpty(uiId) && TextUtils.equals(uiId, this.activity.locationUiId)) {
                            this.activity.model.protocol.removeListener(this.activity.eventListener);
                            ((EntityStore)this.activity.model).submit(CallStateHolder.listRequest(Lists.newArrayList(new String[]{this.activity.conversationUri}), this.activity.locationUiId));
                            this.activity.markLastRead();
                            this.activity.pending = false;
                            this.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
                        }
                    }
                }
                catch (JSONException ex) {
                    // Malformed event data is logged and the event is dropped, leaving the
                    // activity as it was.
                    Logger.logException((Throwable)ex);
                }
            }
        }
    }
}
