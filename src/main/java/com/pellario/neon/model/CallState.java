package com.pellario.neon.model;

/** How a call ended, as a call event message reports it. */
public enum CallState {
    Ended,
    Disconnected,
    Missed,
    Busy,
    Unavailable,
    Declined,
    Cancelled,
    ConnectionError
}
