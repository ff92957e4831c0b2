package com.pellario.neon.util;

/**
 * Turns the screen off while the phone is held to the ear during a call.
 */
public interface ProximityController {
    void enable();

    void disable();

    void release();
}
