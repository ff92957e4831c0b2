/*
 * A mutable box for one value, which may be null.
 */
package com.pellario.neon.util;

/**
 * Holds one value.
 */
public final class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
