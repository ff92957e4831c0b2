/*
 * Builds a "getServiceWebAccessToken" request whose serverRejected field is always set to false.
 */
package com.pellario.neon.model;

public final class GetServiceWebAccessTokenRequest extends BaseRequest {

    public GetServiceWebAccessTokenRequest() {

        super("getServiceWebAccessToken");

        putField("serverRejected", false);
    }

}
