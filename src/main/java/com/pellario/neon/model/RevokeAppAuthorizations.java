/*
 * Revokes app authorizations; the request has no fields.
 */
package com.pellario.neon.model;

public final class RevokeAppAuthorizations extends BaseRequest {
    public RevokeAppAuthorizations() {
        super("revokeAppAuthorizations");
    }
}
