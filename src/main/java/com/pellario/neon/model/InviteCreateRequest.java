/*
 * Builds an "inviteCreate" request storing the InviteType label.
 */
package com.pellario.neon.model;

public final class InviteCreateRequest extends BaseRequest {

    InviteCreateRequest(InviteType type) {
        super("inviteCreate");
        putField("type", type.toString());
    }

}
