/*
 * Requests a wipe; the request has no fields.
 */
package com.pellario.neon.model;

public final class Wipe extends BaseRequest {
    public Wipe() {
        super("wipe");
    }
}
