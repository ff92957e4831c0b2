package com.pellario.neon.util;

/**
 * The kind of call a conversation link starts.
 */
public enum CallType {
    VOICE, VIDEO
}
