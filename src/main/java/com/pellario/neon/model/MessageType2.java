/*
 * Names each kind of message the core can send in message.type; Message2.read passes Text to
 * choice as the fallback.
 */
package com.pellario.neon.model;

/** The kind of a message (message.type). */
public enum MessageType2 {
    Text,
    TextWithContext,
    Broadcast,
    CallEvent,
    Expired,
    FileTransfer,
    HighQualityPictureReq,
    KeyExchange,
    PictureTransfer,
    Ping,
    Shred,
    Location,
    Sticker,
    ContactInvite,
    ContactReInvite,
    ProtectedMessageRejected,
    ChannelInvitation,
    ConfIncomingInviteReq
}
