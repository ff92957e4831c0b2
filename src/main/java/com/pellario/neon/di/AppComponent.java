package com.pellario.neon.di;

import dagger.Component;

/**
 * The application's component; built once in BbmApplication.onCreate.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
}
