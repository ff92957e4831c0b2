/*
 * Builds a "barcodeScreenState" request from a hash and a screen state.
 */
package com.pellario.neon.model;

public final class BarcodeScreenStateRequest extends BaseRequest {

    BarcodeScreenStateRequest(String hash, BarcodeScreenState state) {
        super("barcodeScreenState");
        putField("hash", hash);
        // The enum's label is stored, not the enum itself. A null state throws
        // NullPointerException here.
        putField("state", state.toString());
    }

}
