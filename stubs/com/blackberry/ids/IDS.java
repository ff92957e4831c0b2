// Stand-in for the sign-in library (com.blackberry.ids.IDS), a sign-in service
// that is not rebuilt: the user is always signed in.
package com.blackberry.ids;

public final class IDS {

    private static INotificationCallback authCallback;

    private IDS() {
    }

    /** Registers the callback that hears of auth state changes. */
    public static synchronized void registerNotificationCallback(final INotificationCallback callback) {
        authCallback = callback;
    }

    public static UserAuthState.AuthState getCurrentAuthState() {
        return UserAuthState.AuthState.SIGNED_IN;
    }

    /** The device number of the signed-in account; the stand-in has none. */
    public static String ids_get_bbmdn() {
        return "";
    }

    /** One-way SHA-256 hex hash of the given eco id. */
    public static String hashEcoId(final String ecoId) {
        try {
            final byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(ecoId.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder();
            for (final byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
