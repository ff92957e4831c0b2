package com.pellario.neon.login;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the session with the sign-in (identity) service, which is not rebuilt: the session
 * is opened before the account editor runs and closed when the account screen goes. Opening it
 * signs nobody in; it only records that a session is open.
 */
public final class LoginManager {
    private static boolean loggedIn;

    private LoginManager() {
    }

    public static synchronized void prepare(Context context) {
        loggedIn = true;
    }

    public static void login(Activity activity) {
        prepare(activity);
    }

    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public static synchronized void logout(Context context) {
        loggedIn = false;
    }
}
