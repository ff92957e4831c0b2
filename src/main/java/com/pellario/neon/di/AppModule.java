/*
 * Provides the application object passed to the constructor, so every binding of it returns that
 * one instance.
 */
package com.pellario.neon.di;

import com.pellario.neon.BbmApplication;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide bindings.
 */
@Module
public final class AppModule {
    final BbmApplication application;

    public AppModule(BbmApplication application) {
        this.application = application;
    }

    @Provides
    BbmApplication provideApplication() {
        return application;
    }
}
