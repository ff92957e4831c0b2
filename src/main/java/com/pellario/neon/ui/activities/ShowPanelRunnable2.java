package com.pellario.neon.ui.activities;

final class ShowPanelRunnable2
    implements Runnable
{

    @Override
    public void run()
    {
        // The panel may be null, so show() is called only when one exists.
        if(outer.activity.getDelegate().getSupportActionBar() != null)
            outer.activity.getDelegate().getSupportActionBar().show();
    }

    final OrientationChangeListener outer;

    ShowPanelRunnable2(OrientationChangeListener orientationchangelistener)
    {
        outer = orientationchangelistener;
    }
}
