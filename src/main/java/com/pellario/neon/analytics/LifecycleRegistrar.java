package com.pellario.neon.analytics;

import android.app.Application;

/**
 * Holds the application and the lifecycle callbacks used to time the login screen.
 */
public final class LifecycleRegistrar {

    /**
     * Field initializers run before the constructor body, so the observer is created while
     * application is still null.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LoginScreenObserver(this);
    public Application application;

    public LifecycleRegistrar(final Application application) {
        this.application = application;
    }
}
