package com.pellario.neon.di;

import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.ui.notification.BbmNotificationManager;

import dagger.Component;

/**
 * The component of one main screen activity, built on top of the application's component.
 */
@Component(dependencies = AppComponent.class, modules = {MainActivityModule.class, ActivityNotificationModule.class})
public interface MainComponent {
    BaseActivity2 activity();

    BbmNotificationManager notificationManager();
}
