package com.pellario.neon.iceberg;

/**
 * What a row of a contact list stands for.
 */
public enum ContactType {
    USER,
    LOCAL_CONTACT,
    CLOUD_DS_USER,
    Me,
    BBMContact,
    OuterCircle,
    NonContact,
    BbmdsInviteSent,
    BbmdsInviteReceived,
    GroupInviteSent,
    Default
}
