/*
 * Builds a "checkPartnerToken" request pairing an app id with a token, plus an optional chained
 * cookie.
 */
package com.pellario.neon.model;

public final class CheckPartnerTokenRequest extends BaseRequest {

    public CheckPartnerTokenRequest(String appId, String token) {
        super("checkPartnerToken");
        putField("appId", appId);
        putField("token", token);
    }

    public final CheckPartnerTokenRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

}
