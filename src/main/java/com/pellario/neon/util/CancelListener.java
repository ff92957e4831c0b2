package com.pellario.neon.util;

/**
 * Told when the user turns down a permission's rationale. Implementers override one of the two
 * names; each default hands on to the other.
 */
public interface CancelListener {
    default void onCancel() {
        onComplete();
    }

    default void onComplete() {
        onCancel();
    }
}
