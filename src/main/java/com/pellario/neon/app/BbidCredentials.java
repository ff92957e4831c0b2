package com.pellario.neon.app;

import com.bbm.ap.PlatformIds;
import com.pellario.neon.BbidError;

/**
 * The BBID account, messaging token and PIN that the platform holds for this device.
 */
public final class BbidCredentials {

    public final String ecoId;
    public final String token;
    public final String pin;
    public final String firstName;
    public final String lastName;
    public final String username;
    public final String email;
    public final String bbid;
    public final String accountName;
    public final String userCode;
    /** Set when the platform reported an identity error. */
    public final boolean bbidError;
    /** Set when the account, token and PIN are all present. */
    public final boolean ready;
    /** Set while those credentials are in use by the service. */
    public final boolean active;

    /**
     * No credentials.
     */
    public BbidCredentials() {
        this(false, "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * No credentials, because the platform reported an error.
     */
    public BbidCredentials(final BbidError error) {
        this(error != BbidError.NoError, "", "", "", "", "", "", "", "", "", "");
    }

    public BbidCredentials(final PlatformIds.BbidPropertiesState properties,
            final PlatformIds.BbmTokenState token, final PlatformIds.PinState pin) {
        this(false, properties.ecoId, token.token, pin.pin, properties.firstName, properties.lastName,
                properties.username, properties.email, properties.bbid, properties.accountName,
                properties.userCode);
    }

    private BbidCredentials(final boolean bbidError, final String ecoId, final String token,
            final String pin, final String firstName, final String lastName, final String username,
            final String email, final String bbid, final String accountName, final String userCode) {
        this.bbidError = bbidError;
        this.ecoId = nonNull(ecoId);
        this.token = nonNull(token);
        this.pin = nonNull(pin);
        this.firstName = nonNull(firstName);
        this.lastName = nonNull(lastName);
        this.username = nonNull(username);
        this.email = nonNull(email);
        this.bbid = nonNull(bbid);
        this.accountName = nonNull(accountName);
        this.userCode = nonNull(userCode);
        this.ready = isComplete();
        this.active = this.ready;
    }

    private static String nonNull(final String value) {
        return value == null ? "" : value;
    }

    /**
     * True when the account id, the messaging token and the PIN are all present.
     */
    public boolean isComplete() {
        return !ecoId.isEmpty() && !token.isEmpty() && !pin.isEmpty();
    }

    /**
     * True when there is an account id.
     */
    public boolean isValid() {
        return !ecoId.isEmpty();
    }

    /**
     * True when a user is signed in without an identity error.
     */
    public boolean isSignedIn() {
        return !bbidError && !username.isEmpty();
    }
}
