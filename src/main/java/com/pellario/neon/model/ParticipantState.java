package com.pellario.neon.model;

/** A participant's part in a conversation (participant.state). */
public enum ParticipantState {
    Unspecified,
    Active,
    KeyExchange,
    Left,
    Restricted
}
