package com.pellario.neon.model;

/** Builds the requests that screens hand to the model. */
public final class MessageFactory {
    private MessageFactory() {
    }

    /** A text shared to the feed: it becomes the user's personal message. */
    public static BaseRequest fromText(String text) {
        ProfileChange change = new ProfileChange();
        change.putField("personalMessage", text);
        return change;
    }
}
