package com.pellario.neon.di;

import com.pellario.neon.BbmApplication;

import dagger.Component;

/**
 * The application's component; built once in BbmApplication.onCreate.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
    BbmApplication application();
}
