/*
 * Removes the flag from the channel with this URI.
 */
package com.pellario.neon.model;

public final class UnflagChannel extends BaseRequest {
    public UnflagChannel(String uri) {
        super("unflagChannel");
        putField("uri", uri);
    }
}
