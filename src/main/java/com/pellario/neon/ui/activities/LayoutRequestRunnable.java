/*
 * Runnable that makes the activity's root layout request a new layout pass each time it runs.
 */
package com.pellario.neon.ui.activities;

final class LayoutRequestRunnable
    implements Runnable
{

    final EditProfileNameActivity activity;

    LayoutRequestRunnable(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.layoutRoot.requestLayout();
    }
}
