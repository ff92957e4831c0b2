/*
 * Shows or hides the action bar as the listened-to view's visibility changes, only in landscape.
 * When the view becomes visible and the keyboard is hidden, the bar is shown. When it becomes
 * hidden, the bar is hidden. Portrait orientation changes nothing.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Configuration;

import com.pellario.neon.ui.OrientationListener;
import com.pellario.neon.util.ToastUtils;

final class OrientationChangeListener
    implements OrientationListener
{

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        // Both branches post to uiHandler, so the action bar change runs later on that handler and
        // not inside this callback.
        if(visible)
        {
            // Only in landscape is the panel
            // shown (when the keyboard isn't visible) or hidden, through uiHandler.
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ToastUtils.isKeyboardVisible(activity))
                activity.uiHandler.post(new OrientationShowActionBarRunnable(this));
        } else
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            activity.uiHandler.post(new HidePanelRunnable2(this));
    }

    OrientationChangeListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }

    final ConversationActivity activity;
}
