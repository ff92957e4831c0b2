package com.pellario.neon.util;

import com.pellario.neon.app.BbidCredentials;

import java.util.Objects;

/**
 * Equality of stored values and of sign-in credentials.
 */
public final class CredentialsUtil {

    private CredentialsUtil() {
    }

    public static boolean equal(Object stored, String value) {
        return Objects.equals(stored, value);
    }

    /** The same account and token; two nulls are equal. */
    public static boolean areEqual(BbidCredentials a, BbidCredentials b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Objects.equals(a.ecoId, b.ecoId) && Objects.equals(a.token, b.token) && Objects.equals(a.pin, b.pin)
                && Objects.equals(a.firstName, b.firstName) && Objects.equals(a.lastName, b.lastName)
                && Objects.equals(a.username, b.username) && Objects.equals(a.email, b.email);
    }
}
