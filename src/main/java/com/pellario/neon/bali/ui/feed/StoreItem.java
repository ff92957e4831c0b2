package com.pellario.neon.bali.ui.feed;

import android.app.Activity;

/**
 * A row of the feeds list: what it shows, when it happened (the list runs newest first) and the
 * id that tells it apart from the other rows.
 */
public abstract class StoreItem {
    public final ListItemType type;
    public long timestamp;

    protected StoreItem(ListItemType type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public abstract String getId();

    /**
     * Runs the action of the row's context menu item. Returns whether the row handled it; by
     * default a row has no actions.
     */
    public boolean handleAction(int itemId, Activity activity) {
        return false;
    }
}
