package com.pellario.neon.util;

/**
 * How soon a conversation refresh runs.
 */
public enum RefreshPriority {
    LOW, MEDIUM, HIGH
}
