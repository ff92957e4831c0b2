/*
 * Builds a deprecated "bbidCredentials" request carrying an ecoId and a token. An optional pin can
 * be chained on.
 */
package com.pellario.neon.model;

@Deprecated
public final class BbidCredentialsRequest extends BaseRequest {

    public BbidCredentialsRequest(String ecoId, String token) {
        super("bbidCredentials");
        putField("ecoId", ecoId);
        putField("token", token);
    }

    public final BbidCredentialsRequest withPin(String pin) {
        putField("pin", pin);
        return this;
    }

}
