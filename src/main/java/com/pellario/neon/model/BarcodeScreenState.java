/*
 * Lists barcode screen states. toString returns each constant's label, which
 * BarcodeScreenStateRequest stores as its "state" field.
 */
package com.pellario.neon.model;

public enum BarcodeScreenState {

    Visible("Visible"),

    Closed("Closed"),

    Unspecified("");

    private final String label;

    private BarcodeScreenState(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
