package com.pellario.neon.observable;

/**
 * Told that an observed value has changed.
 */
public interface Callback {
    void onChanged();
}
