/*
 * Background task that picks the loading screen's message and the analytics timing event from the
 * global setupState JSON. It acts only while setup is in STATE_LOADING or STATE_PENDING. It shows
 * transferring, finding friends or plain loading, and it swaps the running timing event only when
 * the chosen one changes.
 */
package com.pellario.neon.setup;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.analytics.AnalyticsEvent2;
import com.pellario.neon.tasks.BackgroundTask2;

import org.json.JSONObject;

final class LoadingStateTask extends BackgroundTask2 {
    final LoadingActivity activity;

    LoadingStateTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() {
        AnalyticsEvent2 event;
        BbmApplication.getInstance();
        SetupState currentState = BbmApplication.setupManager.activeScreenSource.get().state;
        if (SetupState.STATE_LOADING == currentState || SetupState.STATE_PENDING == currentState) {
            JSONObject data = BbmApplication.getAdsModel().getGlobal("setupState").getJson();
            // A missing state key equals neither Ongoing nor Success, so it falls to the plain
            // loading branch.
            String state = data.optString("state");
            if (state.equals("Ongoing")) {
                if (data.optString("progressMessage").equals("Transferring")) {
                    event = AnalyticsEvent2.TimeInDeviceSwitchLoading;
                    LoadingActivity.showTransferring(this.activity);
                } else {
                    event = AnalyticsEvent2.TimeInSettingUpBbm;
                    LoadingActivity.showLoading(this.activity);
                }
            } else if (!state.equals("Success")) {
                event = AnalyticsEvent2.TimeInSettingUpBbm;
                LoadingActivity.showLoading(this.activity);
            } else if (LoadingActivity.isPykEnabled(this.activity)) {
                event = AnalyticsEvent2.TimeInFindFriendsLoading;
                LoadingActivity.showFindingFriends(this.activity);
            } else {
                event = AnalyticsEvent2.TimeInSettingUpBbm;
                LoadingActivity.showLoading(this.activity);
            }
        } else {
            // In any other setup state no event is chosen, and the current timing keeps running.
            event = null;
        }
        // Example: if two runs in a row both pick TimeInSettingUpBbm, only the first restarts
        // timing, so the interval keeps growing across runs.
        if (event != null && this.activity.timingEvent != event) {
            // The old interval is ended before the new one starts, so two timing events never
            // overlap.
            this.activity.endTimingEvent();
            LoadingActivity.startTimingEvent(this.activity, event);
        }
    }
}
