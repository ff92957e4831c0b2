package com.pellario.neon.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * A screen whose list items can be opened with a tap and selected with a long press, as
 * CommentSelectionHelper runs it.
 */
public interface PostHost<T> {
    /**
     * The title of the selection while item is the only one selected; null for the count.
     */
    default String getItemTitle(T item) {
        return null;
    }

    default void onItemClick(T item) {
    }

    default void scrollToTop() {
    }

    /**
     * Acts on the selected items; true ends the selection.
     */
    default boolean onActionItemClicked(MenuItem item, ArrayList<T> selectedItems) {
        return false;
    }

    /**
     * Fills the selection's menu for the items now selected.
     */
    default void onPrepareActionMode(ActionMode actionMode, Menu menu, ArrayList<T> selectedItems) {
    }
}
