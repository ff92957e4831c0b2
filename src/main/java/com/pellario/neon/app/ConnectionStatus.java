package com.pellario.neon.app;

/**
 * The platform connection as the app shows it.
 */
public enum ConnectionStatus {
    CONNECTED,
    DISCONNECTED,
    UNKNOWN
}
