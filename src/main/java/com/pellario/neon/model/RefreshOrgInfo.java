/*
 * Asks for organisation info to be refreshed; the request has no fields.
 */
package com.pellario.neon.model;

public final class RefreshOrgInfo extends BaseRequest {
    public RefreshOrgInfo() {
        super("refreshOrgInfo");
    }
}
