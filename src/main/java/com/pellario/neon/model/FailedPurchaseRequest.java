/*
 * Builds a "failedPurchase" request carrying one text field.
 */
package com.pellario.neon.model;

public final class FailedPurchaseRequest extends BaseRequest {

    public FailedPurchaseRequest(String text) {
        super("failedPurchase");
        putField("text", text);
    }

}
