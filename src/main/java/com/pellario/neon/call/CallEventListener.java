package com.pellario.neon.call;

/**
 * Hears the changes of the current call. onCallStateChanged carries whether a call result is
 * there to read, and the reason code of the change.
 */
public interface CallEventListener {
    void onCallStateChanged(boolean hasResult, int reason);

    void onCallIdle();

    void onCallStarted();

    void onCallEnding();

    void onCallUpdated();
}
