/*
 * Lists Nfc and Email plus Unspecified. toString returns the label that InviteReceivedRequest
 * stores under "type".
 */
package com.pellario.neon.model;

public enum InviteReceivedType {

    Nfc("Nfc"),

    Email("Email"),

    Unspecified("");

    private final String label;

    private InviteReceivedType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
