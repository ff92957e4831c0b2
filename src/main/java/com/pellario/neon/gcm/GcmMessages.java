package com.pellario.neon.gcm;

import com.pellario.neon.Logger;

/**
 * Push messages that the app has acted on.
 */
public final class GcmMessages {

    private GcmMessages() {
    }

    public static void onMessageHandled() {
        Logger.info("Push message handled");
    }
}
