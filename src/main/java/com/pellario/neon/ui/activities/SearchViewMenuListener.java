/*
 * Lets the search action view expand and collapse freely. On collapse it resets the category
 * spinner, when there is one, to position 0, the update-all entry that CategorySpinnerTask puts
 * first.
 */
package com.pellario.neon.ui.activities;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchViewMenuListener implements MenuItemCompat.OnActionExpandListener {
    SearchViewMenuListener(SelectContactActivity activity) {
        this.activity = activity;
        return;
    }
    
    // Implements MenuItemCompat.OnActionExpandListener:
    @Override
    public final boolean onMenuItemActionExpand(final MenuItem item) {
        return true;
    }
    
    @Override
    public final boolean onMenuItemActionCollapse(final MenuItem item) {
        if (this.activity.spinner != null) {
            this.activity.spinner.setSelection(0);
        }
        return true;
    }
    
    private final SelectContactActivity activity;
}
