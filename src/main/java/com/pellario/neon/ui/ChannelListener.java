package com.pellario.neon.ui;

/**
 * Told which entry of a spinner the user picked.
 */
public interface ChannelListener {
    void onItemSelected(int position);
}
