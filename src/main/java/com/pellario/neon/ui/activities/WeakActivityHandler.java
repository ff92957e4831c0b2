/*
 * Handler base class that holds its activity only weakly, so queued messages do not keep it alive.
 * Messages that arrive after the activity has been collected are dropped. Subclasses receive the
 * live activity in onMessage.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakActivityHandler extends Handler
{
    private WeakReference<Activity> activityRef;
    
    public WeakActivityHandler(Activity activity)
    {
        activityRef = new WeakReference<Activity>(activity);
    }
    
    public abstract void onMessage(Message message, Activity activity);
    
    @Override
    public final void handleMessage(Message message)
    {
        Activity activity = activityRef.get();
        if (activity != null)
            onMessage(message, activity);
    }
}
