package com.pellario.neon.reactive;

import com.pellario.neon.util.ObservableValue;

/**
 * Holds one piece of shared state as an observable value.
 */
public class StateHolder<T> {
    public final ObservableValue<T> value;

    public StateHolder(T initial) {
        this.value = new ObservableValue<T>(initial);
    }
}
