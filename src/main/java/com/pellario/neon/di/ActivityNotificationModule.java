package com.pellario.neon.di;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.notification.BbmNotificationManager;

import dagger.Module;
import dagger.Provides;

/**
 * Notification bindings for an activity of the main screen.
 */
@Module
public final class ActivityNotificationModule {
    @Provides
    BbmNotificationManager provideNotificationManager() {
        return BbmApplication.getNotificationManager();
    }
}
