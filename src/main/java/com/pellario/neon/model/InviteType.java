/*
 * Lists Nfc and Email plus Unspecified. InviteCreateRequest stores the toString label.
 */
package com.pellario.neon.model;

public enum InviteType {

    Nfc("Nfc"),

    Email("Email"),

    Unspecified("");

    private final String label;

    private InviteType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
