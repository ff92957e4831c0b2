package com.pellario.neon.model;

/** The answer to a request to be invited. */
public enum InviteRequestStatus {
    Pending,
    Accepted,
    Denied
}
