/*
 * Answers, by conversation URI, whether a live-location share is shown and what its invite code
 * is, and resolves a code to the running service's share through the contact sessions.
 */
package com.pellario.neon.util.glympse;

import com.glympse.android.api.GTicket;
import com.pellario.neon.GlympseManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The invite code of the live-location share shown in each conversation, by conversation URI.
 */
public final class GlympseShareRegistry {

    private final ConcurrentHashMap<String, String> codes = new ConcurrentHashMap<>();

    public boolean hasShare(String conversationUri) {
        // A null URI counts as no share instead of being looked up.
        return conversationUri != null && codes.containsKey(conversationUri);
    }

    public String getCode(String conversationUri) {
        return conversationUri == null ? null : codes.get(conversationUri);
    }

    /**
     * Delegates to the sessions' lookup, so a null code or a location service that is not running
     * yields null.
     */
    public GTicket getTicket(String code) {
        return GlympseManager.getInstance().sessions.findTicket(code);
    }
}
