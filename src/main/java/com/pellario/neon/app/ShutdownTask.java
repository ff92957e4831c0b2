/*
 * Scheduler task run after the core stops without a fatal error, posted at the front of the queue
 * by CoreCallbacks.serviceStopped. It calls onCoreStopped and publishes DISCONNECTED first, then
 * either schedules a restart or, when a stop was requested, stops whichever platform and media
 * call services were started and ends the process.
 */
package com.pellario.neon.app;

import android.os.Process;

import com.bbm.ap.Platform;
import com.bbm.ap.PlatformIds;

import com.pellario.neon.Logger;

final class ShutdownTask implements Runnable {

    final CoreCallbacks callbacks;

    ShutdownTask(final CoreCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {

        // First signal out that we're disconnected.
        this.callbacks.service.onCoreStopped();
        this.callbacks.service.serviceStatus.set(ServiceStatus.DISCONNECTED);
        Logger.info("Service layer status: disconnected");

        if (!this.callbacks.service.stopRequested) {
            // An unrequested stop schedules the shared restartTask after the delay from
            // nextRestartDelay, with restartPending marking that a restart is queued.
            final long retryDelay = ServiceLayer.nextRestartDelay();
            Logger.info(null, "Unsolicited shutdown of bbmcore attempting to restart in %d ms",
                    new Object[] {retryDelay});
            this.callbacks.service.restartPending = true;
            this.callbacks.service.scheduler.postDelayed(this.callbacks.service.restartTask, retryDelay);
        } else {
            if (ServiceLayer.platformStarted) {
                Logger.info("Stopping Platform");
                Platform.stop();
                Platform.setPlatformDelegate(null);
                PlatformIds.stop();
                Logger.info("StopPlatform returned.");
                ServiceLayer.onPlatformStopped();
            }
            if (ServiceLayer.mediaCallServiceStarted && this.callbacks.service.mediaCallService.isPresent()) {
                Logger.info("Stopping MediaCallService");
                if (this.callbacks.service.mediaCallService.get().stop()) {
                    Logger.info("MediaCallService stopped successfully.");
                } else {
                    Logger.info("Fatal error stopping MediaCallService");
                }
                ServiceLayer.onMediaCallServiceStopped();
            }
            Logger.info("NativeServiceLayer Stopped");
            // Killing the app's own process ends the stop sequence, so the platform and media call
            // services must be stopped before this line.
            Process.killProcess(Process.myPid());
        }
    }
}
