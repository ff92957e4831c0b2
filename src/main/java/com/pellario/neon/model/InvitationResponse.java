/*
 * Lists Accept and Deny plus Unspecified. toString returns the label that
 * ConferenceInvitationResponseRequest stores.
 */
package com.pellario.neon.model;

public enum InvitationResponse {

    Accept("Accept"),

    Deny("Deny"),

    Unspecified("");

    private final String label;

    private InvitationResponse(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
