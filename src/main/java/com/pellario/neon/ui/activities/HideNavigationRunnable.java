/*
 * Reapplies BrowserActivity's full-screen flags to the browser window's decor view each time it
 * runs.
 */
package com.pellario.neon.ui.activities;

final class HideNavigationRunnable implements Runnable
{
    HideNavigationRunnable(final BrowserActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }

    @Override
    public void run()
    {
        BrowserActivity.setFullScreenFlags(activity.getWindow().getDecorView());
    }

    final BrowserActivity activity;
}
