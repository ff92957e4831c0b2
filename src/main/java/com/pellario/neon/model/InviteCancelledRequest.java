/*
 * Builds an "inviteCancelled" request for one invite id.
 */
package com.pellario.neon.model;

public final class InviteCancelledRequest extends BaseRequest {

    InviteCancelledRequest(String id) {
        super("inviteCancelled");
        putField("id", id);
    }

}
