package com.pellario.neon.util;

/**
 * How soon cached store data is loaded.
 */
public enum LoadPriority {
    LOW, NORMAL, HIGH
}
