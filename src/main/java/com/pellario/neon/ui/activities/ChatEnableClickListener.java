/*
 * Click listener that turns on chat for the current channel. It sends the model a one-item batch
 * update of type "channel" that carries chatEnabled true and the channel uri.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;

final class ChatEnableClickListener implements View.OnClickListener {
    final ChannelChatListActivity activity;
    ChatEnableClickListener(ChannelChatListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        try {
            JSONObject json = new JSONObject();
            json.put("chatEnabled", true);
            json.put("uri", activity.getChannelUri());

            // The batch request takes a list of JSON objects, so the single change is wrapped in a
            // list. A JSONException while building it is only logged, and nothing is submitted.
            List<JSONObject> updates = new LinkedList<JSONObject>();
            updates.add(json);

            ((EntityStore) activity.model).submit(CallStateHolder.postBatchRequest(updates, "channel"));
        } catch (JSONException e) {
            Logger.error(e);
        }
    }
};
