package com.pellario.neon.model;

/** Where a contact invitation stands (pendingContact.status). */
public enum InviteStatus {
    Pending,
    Accepted,
    BadPassword
}
