package com.pellario.neon.reactive;

import com.pellario.neon.tasks.TaskException;

/**
 * The value read is not there yet (not loaded, or still being computed).
 */
public class ValueNotReadyException extends TaskException {
    public ValueNotReadyException() {
        super("value not ready");
    }
}
