package com.pellario.neon.model;

/**
 * Provides the visibility state of the host window.
 */

public final class WindowState extends BaseRequest {
    WindowState(WindowVisibility windowVisibility) {
        super("windowState");
        // Null throws NullPointerException; Unspecified sends an empty state.
        putField("state", windowVisibility.toString());
    }
}
