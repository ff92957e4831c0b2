/*
 * Queued work that flips the main drawer: it closes the drawer list if it is open and opens it
 * otherwise.
 */
package com.pellario.neon.ui.activities;

import android.support.v4.widget.DrawerLayout;

final class DrawerToggleRunnable implements Runnable {

    final DrawerToggleClickListener listener;

    DrawerToggleRunnable(final DrawerToggleClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public final void run() {
        // The open state is read when the runnable runs, not when the click happened, so the
        // toggle acts on the drawer as it is at that moment.
        if (listener.activity.drawerLayout.isDrawerOpen(listener.activity.drawerList))
            listener.activity.drawerLayout.closeDrawer(listener.activity.drawerList);
        else
            listener.activity.drawerLayout.openDrawer(listener.activity.drawerList);
    }
}
