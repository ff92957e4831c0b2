// Stand-in for the sign-in library's auth state (com.blackberry.ids.UserAuthState).
package com.blackberry.ids;

public final class UserAuthState {

    private UserAuthState() {
    }

    /** Whether a user is signed in. */
    public enum AuthState {
        SIGNED_IN
    }
}
