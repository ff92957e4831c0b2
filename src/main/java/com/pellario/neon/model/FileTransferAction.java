/*
 * Lists the Copy, Move and Delete actions plus Unspecified. toString returns each constant's
 * label.
 */
package com.pellario.neon.model;

public enum FileTransferAction {

    Copy("Copy"),

    Move("Move"),

    Delete("Delete"),

    Unspecified("");

    private final String label;

    private FileTransferAction(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
