package com.pellario.neon.model;

/** How far a conference message got, by the name the core sends. */
public enum MessageState {
    Pending,
    Sending,
    Sent,
    Delivered,
    Read,
    Failed
}
