package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pellario.neon.bali.ui.main.drawer.DrawerAdapter;

final class MainDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final MainActivity activity;

    MainDrawerToggle(final MainActivity activity, final Activity parent, final DrawerLayout drawer, final Toolbar toolbar) {
        super(parent, drawer, toolbar, 0, 0);
        this.activity = activity;
    }

    /**
     * Stops the list adapter's count observers, then the superclass; skipped when the list is
     * missing or its adapter is not a DrawerAdapter.
     */
    @Override
    public final void onDrawerClosed(final View drawerView) {
        if (activity.drawerList != null) {
            if (activity.drawerList.getAdapter() instanceof DrawerAdapter)
                ((DrawerAdapter) activity.drawerList.getAdapter()).unregisterObservers();
        }
        super.onDrawerClosed(drawerView);
    }

    /**
     * Starts the adapter's count observers and calls updateMenuIcon(false), both before the superclass
     * runs.
     */
    @Override
    public final void onDrawerOpened(final View drawerView) {
        if (activity.drawerList != null) {
            if (activity.drawerList.getAdapter() instanceof DrawerAdapter) {
                ((DrawerAdapter) activity.drawerList.getAdapter()).registerObservers();
            }
        }
        MainActivity.updateMenuIcon(activity, false);
        super.onDrawerOpened(drawerView);
    }
}
