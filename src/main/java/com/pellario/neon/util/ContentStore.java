package com.pellario.neon.util;

/**
 * Shared content that a conversation's list hands to the bubbles that show pictures, files, channels
 * and key exchanges. The bubbles only keep it; a list without one hands null.
 */
public interface ContentStore {
}
