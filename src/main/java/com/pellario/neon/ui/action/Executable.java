package com.pellario.neon.ui.action;

/**
 * An action that a screen runs on the user's request.
 */
public interface Executable {
    void execute();
}
