package com.pellario.neon.util.channels;

/**
 * Told the outcome of a channel lookup: whether its feed, the channel itself, and an offline copy
 * were found.
 */
public interface ChannelUpdateListener {
    void onConfirmed(boolean feedFound, boolean foundChannel, boolean foundOffline);
}
