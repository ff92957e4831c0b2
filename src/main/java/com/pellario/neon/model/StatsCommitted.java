/*
 * Marks stats as committed; the request has no fields.
 */
package com.pellario.neon.model;

public final class StatsCommitted extends BaseRequest {
    public StatsCommitted() {
        super("statsCommitted");
    }
}
