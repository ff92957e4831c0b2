/*
 * Validates a purchase body. The cookie, subscription flag and owned time are optional fields that
 * chainable setters add.
 */
package com.pellario.neon.model;

public final class ValidatePurchase extends BaseRequest {
    ValidatePurchase(String body) {
        super("validatePurchase");
        putField("body", body);
    }

    /**
     * @param cookie the cookie
     */
    public final ValidatePurchase setCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

    public final ValidatePurchase setSubscribed(boolean subscribed) {
        putField("subscribed", subscribed);
        return this;
    }

    public final ValidatePurchase setTimeOwned(long timeOwned) {
        // The time is sent as decimal text, while the subscribed flag stays a boolean.
        putField("timeOwned", Long.toString(timeOwned));
        return this;
    }
}
