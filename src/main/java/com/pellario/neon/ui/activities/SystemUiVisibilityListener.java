package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Hides the system bars again after they are revealed in full screen.
 */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
    SystemUiVisibilityListener(final BrowserActivity act, final View decorView)
    {
        super();
        activity = act;
        view = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(final int visibility)
    {
        // The system bars were revealed while in full screen; hide them again after a delay
        if (activity.inFullScreen && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
        {
            // 5000 ms, so the bars stay visible for five seconds. Each reveal posts another run.
            view.postDelayed(activity.hideSystemUiRunnable,
                    5000L);
        }
    }

    final BrowserActivity activity;
    final View view;
}
