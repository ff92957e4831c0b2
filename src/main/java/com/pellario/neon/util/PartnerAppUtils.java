package com.pellario.neon.util;

import android.content.Context;
import android.net.Uri;

import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

/**
 * Hands a contact to a partner app: the token the core generates for it, and the app's invoke URI
 * carrying the contact and the token.
 */
public final class PartnerAppUtils {

    private PartnerAppUtils() {
    }

    /**
     * Hears the core's answer to generatePartnerToken ("generatePartnerTokenResult") and puts its
     * "token" into the value, which the waiting task reads.
     */
    public static EventListener createShareRequest(final ObservableValue<String> token) {
        return new EventListener() {
            @Override
            public void onEvent(EventMessage message) {
                if ("generatePartnerTokenResult".equals(message.type) && message.data != null) {
                    token.set(message.data.optString("token"));
                }
            }
        };
    }

    /** The app's invoke URI with the contact id, the token and the context the app sent as query parameters. */
    public static String buildUri(String invokeUri, String contactId, String context, String token) {
        Uri.Builder builder = Uri.parse(invokeUri).buildUpon()
                .appendQueryParameter("contactId", contactId)
                .appendQueryParameter("token", token);
        if (context != null) {
            builder.appendQueryParameter("context", context);
        }
        return builder.build().toString();
    }
}
