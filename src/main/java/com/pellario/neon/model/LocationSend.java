package com.pellario.neon.model;

import java.util.List;

/**
 * the request message which use to send location.
 */

public final class LocationSend extends BaseRequest {
    /**
     * Package-private constructor, so only this package can build the request.
     */
    LocationSend(List<String> to, String uiId) {
        super("locationSend");
        putField("to", to);
        putField("uiId", uiId);
    }
}
