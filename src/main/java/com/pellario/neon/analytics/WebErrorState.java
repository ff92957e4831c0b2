package com.pellario.neon.analytics;

/**
 * The last error a store page or query ended with, as the analytics reports it: its message and
 * code.
 */
public final class WebErrorState {
    public String errorMessage;
    public int errorCode;
}
