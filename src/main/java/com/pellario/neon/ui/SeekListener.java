package com.pellario.neon.ui;

/**
 * Hears where the user moved a progress bar to, as a fraction (0 to 1) of its whole length.
 */
public interface SeekListener {
    void onSeek(float percent);
}
