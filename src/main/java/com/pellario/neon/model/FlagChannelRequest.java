/*
 * Builds a "flagChannel" request whose only field is a URI.
 */
package com.pellario.neon.model;

public final class FlagChannelRequest extends BaseRequest {

    public FlagChannelRequest(String uri) {
        super("flagChannel");
        putField("uri", uri);
    }

}
