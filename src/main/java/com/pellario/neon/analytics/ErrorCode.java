package com.pellario.neon.analytics;

/**
 * Error codes sent to analytics when an operation fails; the name is the code.
 */
public enum ErrorCode {
    BBM33329,
    BBMCH13683,
    BBMCH14913
}
