package com.pellario.neon.model;

/** What a recent update (recentUpdate.kind) reports about a contact. */
public enum ChangeKind {
    Avatar,
    DisplayName,
    NewContact,
    NowPlayingMessage,
    PersonalMessage,
    Protected,
    SharedPhoto
}
