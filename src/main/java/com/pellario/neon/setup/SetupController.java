/*
 * Holds the setup context, the application settings, a NewInstallTask bound to this controller and
 * a WhatsNewStatus. The task reads the context to reach the setup manager and preferences.
 */
package com.pellario.neon.setup;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.NotificationSounds;
import com.pellario.neon.SetupContext;
import com.pellario.neon.tasks.BackgroundTask2;

public final class SetupController {
    SetupContext context;
    NotificationSounds settings;
    public BackgroundTask2 task = new NewInstallTask(this);
    public final WhatsNewStatus whatsNew = new WhatsNewStatus();

    public SetupController(SetupContext context) {
        this.context = context;
        this.settings = BbmApplication.getSettings();
    }
}
