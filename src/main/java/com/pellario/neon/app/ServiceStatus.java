package com.pellario.neon.app;

/**
 * Whether the core is ready to take requests.
 */
public enum ServiceStatus {
    CONNECTED,
    DISCONNECTED
}
