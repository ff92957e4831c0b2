package com.pellario.neon.model;

/** The kind of an item the user blocked updates from (userBlockedItem.type). */
public enum ItemType {
    ContactInvitation,
    IncomingMessage,
    OutgoingMessage,
    SharedPhoto,
    RecentUpdatePersonalMessage,
    NowPlaying,
    RecentUpdateAvatar,
    RecentUpdateDisplayName
}
