package com.pellario.neon.invite;

/**
 * Told when an invite flow started from a link or a PIN is done.
 */
public interface InviteCallback {
    void onFinished();
}
