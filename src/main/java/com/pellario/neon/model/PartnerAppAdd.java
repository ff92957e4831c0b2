/*
 * Asks for the partner app with this id to be added.
 */
package com.pellario.neon.model;

/**
 * Add a partner app.
 */

public final class PartnerAppAdd extends BaseRequest {
    public PartnerAppAdd(String appId) {
        super("partnerAppAdd");
        putField("appId", appId);
    }
}
