package com.pellario.neon.model;

/** What a contact's client supports (user.capabilities). */
public enum ContactCapability {
    EphemeralMessaging,
    FileTransferStatus,
    MessageRecall,
    Shred,
    SubscriberBadge
}
