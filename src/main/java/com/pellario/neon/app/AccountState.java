package com.pellario.neon.app;

/**
 * Whether this device has a signed-in account that may use the service.
 */
public enum AccountState {
    AUTHORIZED,
    NOT_AUTHORIZED,
    NO_USER_ACCOUNT,
    PENDING,
    UNKNOWN
}
