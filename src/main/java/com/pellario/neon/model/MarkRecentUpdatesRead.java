/*
 * Requests that recent updates be marked read for the given id.
 */
package com.pellario.neon.model;

/**
 * Mark recent updates read.
 */

public final class MarkRecentUpdatesRead extends BaseRequest {
    public MarkRecentUpdatesRead(String id) {
        super("markRecentUpdatesRead");
        putField("id", id);
    }
}
