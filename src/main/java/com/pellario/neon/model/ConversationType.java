package com.pellario.neon.model;

/** The kind of context a text message carries (textMessageContext.type). */
public enum ConversationType {
    Quote,
    LargeMessage,
    Avatar,
    DisplayName,
    NowPlayingMessage,
    PartnerAppContent,
    PersonalMessage,
    RealtimeLocation,
    RealtimeLocationRequest,
    Screencap,
    SharedChannelPost,
    SharedPhoto,
    SharedService,
    SharedUrl
}
