package com.pellario.neon.setup;

import com.pellario.neon.BbmApplication;

/**
 * What the setup flow knows of the what's new screen: the version last shown, stored as
 * "whats_new_version" by WhatsNewClickListener and NewInstallTask.
 */
public final class WhatsNewStatus {

    public int getLastShownVersion() {
        return BbmApplication.getDefaultPreferences().getInt("whats_new_version", 0);
    }

    /** A new install has nothing new to show, so the screen counts as dismissed for it. */
    public boolean isDismissed() {
        return BbmApplication.getSettings().isNewInstall();
    }
}
