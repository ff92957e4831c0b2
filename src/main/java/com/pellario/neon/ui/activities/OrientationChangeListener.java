package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.OrientationListener;
import com.pellario.neon.util.ToastUtils;

final class OrientationChangeListener
    implements OrientationListener
{

    @Override
    public void onVisibilityChanged(boolean flag)
    {
        if(flag)
        {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Only in landscape is the panel
            // shown (when the keyboard isn't visible) or hidden, through uiHandler.
            if(activity.getResources().getConfiguration().orientation == 2 && !ToastUtils.isKeyboardVisible(activity))
                activity.uiHandler.post(new ShowPanelRunnable2(this));
        } else
        if(activity.getResources().getConfiguration().orientation == 2)
            activity.uiHandler.post(new HidePanelRunnable2(this));
    }

    OrientationChangeListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }

    final ConversationActivity activity;
}
