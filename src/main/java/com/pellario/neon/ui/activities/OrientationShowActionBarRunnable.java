package com.pellario.neon.ui.activities;

final class OrientationShowActionBarRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        // The action bar may be null, so show() is called only when one exists.
        if(listener.activity.getDelegate().getSupportActionBar() != null)
            listener.activity.getDelegate().getSupportActionBar().show();
    }

    final OrientationChangeListener listener;

    OrientationShowActionBarRunnable(OrientationChangeListener orientationchangelistener)
    {
        listener = orientationchangelistener;
    }
}
