package com.pellario.neon.di;

import dagger.Module;

/**
 * Notification bindings for an activity of the main screen.
 */
@Module
public final class ActivityNotificationModule {
}
