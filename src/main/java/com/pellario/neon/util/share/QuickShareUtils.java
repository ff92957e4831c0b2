package com.pellario.neon.util.share;

import com.pellario.neon.Logger;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.model.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends what the chat's location quick-share panel produces: a live location share, or a request
 * for one that the other side's client cannot show.
 */
public final class QuickShareUtils {

    private QuickShareUtils() {
    }

    /**
     * Sends the live location share into the chat; its invite code goes in the context's "code",
     * where the bubble reads it back.
     */
    public static void shareTicket(EntityStore model, String conversationUri, String ticket, String description) {
        final JSONObject location = new JSONObject();
        try {
            location.put("code", ticket);
        } catch (JSONException e) {
            Logger.error(e);
            return;
        }
        model.submit(RequestFactory.typedPairRequest(description == null ? "" : description, conversationUri,
                MessageType.RealtimeLocation).setRealtimeLocation(location));
    }

    /** Sends the location request, for the duration in ms, as the text that older clients show. */
    public static void reportUnsupported(String conversationUri, int duration, String message) {
        if (ContactNames.users == null) {
            return;
        }
        final JSONObject request = new JSONObject();
        try {
            request.put("duration", duration);
        } catch (JSONException e) {
            Logger.error(e);
            return;
        }
        ContactNames.users.submit(RequestFactory.typedPairRequest(message == null ? "" : message, conversationUri,
                MessageType.RealtimeLocationRequest).setRealtimeLocationRequest(request));
    }
}
