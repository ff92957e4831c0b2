package com.pellario.neon.model;

/**
 * Request information about payment configuration.
 */

public final class PaymentConfiguration extends BaseRequest {
    public PaymentConfiguration() {
        // Carries no fields; only the event name is sent.
        super("paymentConfiguration");
    }
}
