package com.pellario.neon.content;

/**
 * Whether a piece of message content is there to show: still coming, failed to come, or there.
 */
public enum ContentState {
    Pending,
    Failed,
    Available
}
