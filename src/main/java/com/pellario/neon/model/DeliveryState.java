package com.pellario.neon.model;

/** How far a message got (message.status). */
public enum DeliveryState {
    Unspecified,
    Pending,
    Sending,
    Sent,
    Delivered,
    Read,
    Failed
}
