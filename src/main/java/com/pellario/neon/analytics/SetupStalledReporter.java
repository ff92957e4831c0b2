/*
 * Runnable that reports a stalled setup once. It measures total setup and loading time from the
 * SetupTracker's start marks and gathers the per-screen times, counters and last errors already
 * held by the app's AnalyticsTracker. It sends all of them as one SetupStalled event, then passes
 * the same payload to Logger.logEvent with the tracker's eventSink. The SetupTracker's
 * stalledReported flag guards the work, so once it is set, later runs do nothing.
 */
package com.pellario.neon.analytics;

import android.os.SystemClock;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.BbmCoreError;
import com.pellario.neon.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class SetupStalledReporter implements Runnable {

    final SetupTracker tracker;

    SetupStalledReporter(SetupTracker setupTracker) {
        this.tracker = setupTracker;
    }

    @Override
    public final void run() {
        if (!tracker.stalledReported) {
            // elapsedRealtime is monotonic and keeps counting through deep sleep, so changes to
            // the wall clock cannot skew the durations; setupStartTime and loadingStartTime must
            // come from this same clock.
            final long endTimeMillis = SystemClock.elapsedRealtime();
            final long setupTimeMillis = endTimeMillis - tracker.setupStartTime;
            // Loading time adds the span since loadingStartTime to the accumulated total, which
            // counts loading as still running until now: an accumulated 5000, a start of 65000 and
            // an end of 70500 give 10500 ms.
            final long loadingTimeMillis = tracker.accumulatedLoadingTime + (endTimeMillis - tracker.loadingStartTime);
            final AnalyticsTracker eventTracker = BbmApplication.getEventTracker();
            final boolean newAccount = SetupTracker.isNewAccount();
            // Integer division truncates to whole seconds: 60500 ms since a setupStartTime of
            // 10000 is reported as 60, and 10500 ms of loading as 10.
            final long setupTimeSeconds = setupTimeMillis / 1000;
            final long loadingTimeSeconds = loadingTimeMillis / 1000;

            try {
                final JSONObject payload = new JSONObject();

                payload.put(AnalyticsProperty.NewAccount.toString(), newAccount);
                payload.put(AnalyticsProperty.TotalSetupTime.toString(), setupTimeSeconds);
                payload.put(AnalyticsProperty.TotalLoadingTime.toString(), loadingTimeSeconds);
                payload.put(AnalyticsProperty.TimeInSplash.toString(), eventTracker.timeInSplash);
                payload.put(AnalyticsProperty.TimeInLogin.toString(), eventTracker.timeInLogin);
                payload.put(AnalyticsProperty.TimeInSettingUpBbm.toString(), eventTracker.timeInSettingUpBbm);
                payload.put(AnalyticsProperty.TimeInFindFriendsLoading.toString(), eventTracker.timeInFindFriendsLoading);
                payload.put(AnalyticsProperty.TimeInDeviceSwitchLoading.toString(), eventTracker.timeInDeviceSwitchLoading);
                payload.put(AnalyticsProperty.TimeInDeviceSwitch.toString(), eventTracker.timeInDeviceSwitch);
                payload.put(AnalyticsProperty.TimeInAddFriends.toString(), eventTracker.timeInAddFriends);
                payload.put(AnalyticsProperty.TimeInInviteFriends.toString(), eventTracker.timeInInviteFriends);
                payload.put(AnalyticsProperty.TimeInSetupError.toString(), eventTracker.timeInSetupError);
                payload.put(AnalyticsProperty.NumberOfBbidErrors.toString(), eventTracker.bbidErrorCount);
                // The last BBID error is sent as a decimal string, while the error count next to
                // it stays a number.
                payload.put(AnalyticsProperty.LastBbidError.toString(), Integer.toString(eventTracker.lastBbidError));
                payload.put(AnalyticsProperty.NumberOfBbmCoreErrors.toString(), eventTracker.bbmCoreErrorCount);
                // When no core error was recorded, the NoError name is sent, so this property is
                // never null.
                payload.put(AnalyticsProperty.LastBbmCoreError.toString(), (eventTracker.lastBbmCoreError == null) ? BbmCoreError.NoError.name() : eventTracker.lastBbmCoreError.name());
                payload.put(AnalyticsProperty.NumberOfAddFriends.toString(), eventTracker.addFriendsCount);
                payload.put(AnalyticsProperty.NumberOfInviteFriends.toString(), eventTracker.inviteFriendsCount);
                payload.put(AnalyticsProperty.NumberOfSentAddFriends.toString(), eventTracker.sentAddFriendsCount);
                payload.put(AnalyticsProperty.NumberOfSentInviteFriends.toString(), eventTracker.sentInviteFriendsCount);
                payload.put(AnalyticsProperty.DeviceSwitchCancelCount.toString(), eventTracker.deviceSwitchCancelCount);
                payload.put(AnalyticsProperty.DeviceSwitchContinueCount.toString(), eventTracker.deviceSwitchContinueCount);
                payload.put(AnalyticsProperty.AllowContactUpload.toString(), BbmApplication.getSettings().isContactUploadAllowed());

                eventTracker.trackEvent(AnalyticsEvent.SetupStalled, payload);

                // Logging happens only when every put succeeded, because a JSONException skips
                // both the track call and this call.
                Logger.logEvent(payload, eventTracker.eventSink, AnalyticsEvent.SetupStalled.toString());
            } catch (final JSONException e) {
                Logger.logError(e, "EventTracker.trackSetupStalled()");
            }

            // This flag is set outside the try, so a payload failure still marks the stall as
            // reported and the report is not retried.
            tracker.stalledReported = true;
        }
    }
}
