package com.pellario.neon.bali.ui.feed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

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

    /** Opens what the row shows, when the user taps it; by default a row opens nothing. */
    public void open(FragmentActivity activity) {
    }

    /** The title of the selection while this row is selected; null when the row cannot be selected. */
    public String getActionModeTitle() {
        return null;
    }

    /** The subtitle of the selection while this row is selected. */
    public String getActionModeSubtitle(FragmentActivity activity) {
        return null;
    }

    /** Fills the selection's menu with the row's actions; by default it has none. */
    public void populateMenu(Menu menu, FragmentActivity activity) {
    }

    /**
     * Runs the action of the row's context menu item. Returns whether the row handled it; by
     * default a row has no actions.
     */
    public boolean handleAction(int itemId, Activity activity) {
        return false;
    }
}
