package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.LookupResult;

/**
 * Represents a vanity pin instance and incapsulates the logic needed to interpret its lookup result
 */
public final class VanityPin {
    /**
     * Starts empty and is never set to null by this class, so callers can read it without a null
     * check.
     */
    public String vanityPin = "";
    LookupResult resolveResult;
    public String url;
    String label;
    public final int kind;

    boolean pinRejected = false;
    boolean pinApplied = false;

    public VanityPin(String label, String url, int kind) {
        this.label = label;
        this.url = url;
        this.kind = kind;
        this.vanityPin = "";
    }

    /**
     * Construct an instance of the VanityPin class using the passed in values. If the passed in value
     * is not null or empty, it is applied as the vanity pin
     */
    public VanityPin(String label, String url, String value) {
        this.label = label;
        this.url = url;
        // This constructor always sets kind to 1, whatever the value.
        this.kind = 1;
        // A null or empty value leaves vanityPin empty and pinApplied false, and the ads model is
        // not called.
        if (value != null && !value.isEmpty()) {
            applyVanityPin(value);
        }
    }

    /**
     * Applies the vanity pin
     */
    public final void applyVanityPin(final String value) {
        // The value is stored even when it fails validation, so vanityPin can hold a pin that was
        // never applied.
        vanityPin = value;
        if (InviteManager.isValidPin(vanityPin)) {
            // call the ads model to apply the pin
            BbmApplication.getAdsModel().setChannelUri(vanityPin);
            pinApplied = true;
        }
    }

    /**
     * Asks the server to resolve a custom PIN. The answer comes back as a "resolveVanityPinResult"
     * event, which the screen that asked copies into url, vanityPin, pinRejected and resolveResult.
     */
    public final void lookup(final String value) {
        vanityPin = value;
        pinRejected = false;
        resolveResult = null;
        BbmApplication.getAdsModel().sendShopFrontFlag(value);
    }

    /**
     * Return the error message for the vanity pin.
     */
    public final String getErrorMessage() {
        // -1 means no error, so a SUCCESS result returns an empty string. A null result is
        // reported as invalid.
        int stringID = -1;
        if (resolveResult == null) {
            stringID = R.string.set_vanitypin_result_invalid;
        } else if (resolveResult != LookupResult.SUCCESS) {
            if (resolveResult == LookupResult.NOT_FOUND) {
                stringID = R.string.resolve_vanitypin_not_found;
            } else {
                // Every non-success result other than NOT_FOUND gets the temporary server error
                // text.
                stringID = R.string.a_temporary_server_error_has_occurred;
            }
        }

        return stringID != -1 ? BbmApplication.getInstance().getApplicationContext().getResources().getString(stringID) : "";
    }
}
