/*
 * Runnable that calls EditProfileNameActivity.applyDeferredUpdate on its held activity each time
 * it runs, so that work can be posted.
 */
package com.pellario.neon.ui.activities;

final class DeferredUpdateRunnable
    implements Runnable
{

    final EditProfileNameActivity activity;

    DeferredUpdateRunnable(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        EditProfileNameActivity.applyDeferredUpdate(activity);
    }
}
