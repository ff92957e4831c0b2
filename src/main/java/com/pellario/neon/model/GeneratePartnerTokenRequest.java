/*
 * Builds a "generatePartnerToken" request for an app id, with an optional chained cookie.
 */
package com.pellario.neon.model;

public final class GeneratePartnerTokenRequest extends BaseRequest {

    GeneratePartnerTokenRequest(String appId) {
        super("generatePartnerToken");
        putField("appId", appId);
    }

    public final GeneratePartnerTokenRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

}
