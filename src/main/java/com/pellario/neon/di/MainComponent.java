package com.pellario.neon.di;

import dagger.Component;

/**
 * The component of one main screen activity, built on top of the application's component.
 */
@Component(dependencies = AppComponent.class, modules = {MainActivityModule.class, ActivityNotificationModule.class})
public interface MainComponent {
}
