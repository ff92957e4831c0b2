package com.pellario.neon.util;

import com.pellario.neon.model.Message2;

/**
 * Told about a protected chat's session: when it is to be shown again, and when a message of a
 * session arrives. isActive tells whether the listener still wants to hear.
 */
public interface ProtectedSessionListener {
    void onRefresh();

    void onThreadUpdated(Message2 message);

    boolean isActive();
}
