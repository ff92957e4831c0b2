/*
 * Ad placements; CHAT_LIST switches a client loader into chat-list mode.
 */
package com.pellario.neon.ads;

public enum AdLocation {
    POST,
    CHAT_LIST
}
