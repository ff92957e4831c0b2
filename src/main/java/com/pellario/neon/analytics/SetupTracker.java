package com.pellario.neon.analytics;

import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.setup.SetupManager;
import com.pellario.neon.setup.SetupState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Times the setup flow: when it began and how long its loading screens were shown.
 */
public final class SetupTracker {
    long setupStartTime = SystemClock.elapsedRealtime();
    /** Start of the loading stretch being shown, or 0 while none is. */
    long loadingStartTime;
    long accumulatedLoadingTime;
    boolean stalledReported;

    /** Follows the active setup screen and adds up the loading stretches. */
    public final BackgroundTask2 monitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            SetupManager manager = BbmApplication.setupManager;
            if (manager == null) {
                return;
            }
            boolean loading = manager.activeScreenSource.get().state == SetupState.STATE_LOADING;
            long now = SystemClock.elapsedRealtime();
            if (loading && loadingStartTime == 0L) {
                loadingStartTime = now;
            } else if (!loading && loadingStartTime != 0L) {
                accumulatedLoadingTime += now - loadingStartTime;
                loadingStartTime = 0L;
            }
        }
    };

    /** True on the first start of the application, before any start was counted. */
    static boolean isNewAccount() {
        return PreferenceManager.getDefaultSharedPreferences(BbmApplication.getInstance())
                .getInt(AnalyticsTracker.APP_STARTS_KEY, 0) <= 1;
    }
}
