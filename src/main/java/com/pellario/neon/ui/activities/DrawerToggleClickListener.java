/*
 * Turns a click on the drawer button into a drawer open or close by posting a DrawerToggleRunnable
 * onto the drawer layout.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class DrawerToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerToggleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.drawerLayout != null) {
            // The toggle is posted to the layout's queue instead of run inside the click; nothing
            // happens when drawerLayout is null.
            activity.drawerLayout.post(new DrawerToggleRunnable(this));
        }
    }
}
