package com.pellario.neon.util;

/**
 * A yes/no answer that may not be known yet: MAYBE until the value has been read.
 */
public enum TriState {
    YES,
    NO,
    MAYBE
}
