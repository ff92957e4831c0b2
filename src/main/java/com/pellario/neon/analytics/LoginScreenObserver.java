/*
 * Feeds activity lifecycle callbacks into the app's event tracker so that time spent on the login
 * screen is measured. The observer holds the LifecycleRegistrar that creates it. Only resume and
 * pause act, as a matched pair around the TimeInLogin timer, and every other callback does
 * nothing.
 */
package com.pellario.neon.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blackberry.ids.LoginActivity;
import com.pellario.neon.BbmApplication;

/**
 * ActivityLifecycleCallbacks observer that starts and stops the login timer of the
 * AnalyticsTracker when LoginActivity is resumed or paused.
 */
final class LoginScreenObserver implements Application.ActivityLifecycleCallbacks {

    final LifecycleRegistrar owner;

    LoginScreenObserver(final LifecycleRegistrar lifecycleRegistrar) {
        this.owner = lifecycleRegistrar;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
       // No-op
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // No-op
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        // The exact class is compared, so an activity that subclasses LoginActivity is not matched
        // and does not start the timer.
        if (LoginActivity.class.equals(activity.getClass())) {
            BbmApplication.getEventTracker().startTiming(AnalyticsProperty.TimeInLogin);
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        // Mirrors the resume check, so each resume of the login screen that started the timer is
        // followed by a stop when the user leaves it or the app goes to the background.
        if (LoginActivity.class.equals(activity.getClass())) {
            BbmApplication.getEventTracker().stopTiming(AnalyticsProperty.TimeInLogin);
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        // No-op
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        // No-op
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        // No-op
    }
}
