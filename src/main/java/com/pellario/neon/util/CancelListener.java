package com.pellario.neon.util;

/**
 * Told when the user turns down a permission's rationale.
 */
public interface CancelListener {
    void onCancel();
}
