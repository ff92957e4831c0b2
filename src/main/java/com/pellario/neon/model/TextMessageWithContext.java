/*
 * Sends a text message to a single recipient, together with a MessageType. The constructor sets
 * text, recipient and type. Chainable setters then add optional parts such as a quote, a shared
 * URL or screencap, realtime location data, partner app content or a large message. The payload
 * field to set is the one matching the type: Quote with setQuote, for example. Each setter writes
 * one key and returns the same request, and calling one twice replaces the earlier value.
 */
package com.pellario.neon.model;

import org.json.JSONObject;

/**
 * Send a message with additional context info such as a quote.
 */

public final class TextMessageWithContext extends BaseRequest {
    TextMessageWithContext(String text, String to, MessageType type) {
        super("textMessageWithContext");
        putField("text", text);
        putField("to", to);
        putField("type", type.toString());
    }

    /**
     * The quoted message ID.
     * @param id specifies the ID of the message being quoted.
     */
    public final TextMessageWithContext setId(String id) {
        // The id is stored as given text, unlike the long ids other requests convert.
        putField("id", id);
        return this;
    }

    public final TextMessageWithContext setLargeMessage(JSONObject largeMessage) {
        putField("largeMessage", largeMessage);
        return this;
    }

    public final TextMessageWithContext setPartnerAppContent(JSONObject partnerAppContent) {
        putField("partnerAppContent", partnerAppContent);
        return this;
    }

    /**
     * @param priority the message priority.
     */
    public final TextMessageWithContext setPriority(ContextMessagePriority priority) {
        // The enum is sent as its text form, so High becomes "High".
        putField("priority", priority.toString());
        return this;
    }

    /**
     * @param quote the quoted message parts
     */
    public final TextMessageWithContext setQuote(JSONObject quote) {
        // The JSON object is passed through putField's value conversion before it is stored.
        putField("quote", quote);
        return this;
    }

    public final TextMessageWithContext setRealtimeLocation(JSONObject realtimeLocation) {
        putField("realtimeLocation", realtimeLocation);
        return this;
    }

    public final TextMessageWithContext setRealtimeLocationRequest(JSONObject realtimeLocationRequest) {
        putField("realtimeLocationRequest", realtimeLocationRequest);
        return this;
    }

    public final TextMessageWithContext setScreencap(JSONObject screencap) {
        putField("screencap", screencap);
        return this;
    }

    public final TextMessageWithContext setSharedChannelPost(JSONObject sharedChannelPost) {
        putField("sharedChannelPost", sharedChannelPost);
        return this;
    }

    public final TextMessageWithContext setSharedUrl(JSONObject sharedUrl) {
        putField("sharedUrl", sharedUrl);
        return this;
    }
}
