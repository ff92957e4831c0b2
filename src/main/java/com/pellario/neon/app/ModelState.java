package com.pellario.neon.app;

/**
 * State of a protocol model as its connection reports it.
 */
public enum ModelState {
    READY,
    PENDING,
    FAILED
}
