/*
 * Builds a "getWebAccessToken" request with no required fields and an optional chained cookie.
 */
package com.pellario.neon.model;

public final class GetWebAccessTokenRequest extends BaseRequest {

    public GetWebAccessTokenRequest() {
        super("getWebAccessToken");
    }

    public final GetWebAccessTokenRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

}
