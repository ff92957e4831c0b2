package com.pellario.neon.util;

/**
 * How soon requested sticker images are wanted.
 */
public enum RequestPriority {
    LOW, MEDIUM, HIGH
}
