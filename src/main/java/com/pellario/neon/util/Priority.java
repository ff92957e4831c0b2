package com.pellario.neon.util;

/**
 * Priority of messages and list items; HIGH is the same constant as High.
 */
public enum Priority {
    Low, Normal, High;

    public static final Priority HIGH = High;
}
