package com.pellario.neon.model;

/** Upload state of a pending channel post (pendingPost.state): Unspecified while it uploads, else it failed. */
public enum PostState {
    Unspecified,
    Failed
}
