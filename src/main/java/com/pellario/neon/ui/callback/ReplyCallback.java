package com.pellario.neon.ui.callback;

/**
 * Told when the data a screen shows has changed, or that a request for it failed (with the id of
 * a string resource telling why).
 */
public abstract class ReplyCallback {
    public abstract void onDataChanged();

    public abstract void onError(int messageId);
}
