package com.pellario.neon.util;

/**
 * How soon fetched images are wanted.
 */
public enum FetchPriority {
    LOW, NORMAL, HIGH
}
