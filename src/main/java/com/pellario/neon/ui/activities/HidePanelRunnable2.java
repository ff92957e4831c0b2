/*
 * Hides the support action bar of the activity reached through OrientationChangeListener, and does
 * nothing when getSupportActionBar returns null.
 */
package com.pellario.neon.ui.activities;

final class HidePanelRunnable2
    implements Runnable
{

    @Override
    public void run()
    {
        if(outer.activity.getDelegate().getSupportActionBar() != null)
            outer.activity.getDelegate().getSupportActionBar().hide();
    }

    final OrientationChangeListener outer;

    HidePanelRunnable2(OrientationChangeListener orientationchangelistener)
    {
        outer = orientationchangelistener;
    }
}
