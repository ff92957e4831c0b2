package com.pellario.neon.util.refresh;

/**
 * Told when a refresh of channels has completed: whether anything new came, whether a status
 * changed, and whether it ran in the background.
 */
public interface ChannelUpdateListener {
    void onComplete(boolean anythingNew, boolean statusChanged, boolean backgroundRefresh);
}
