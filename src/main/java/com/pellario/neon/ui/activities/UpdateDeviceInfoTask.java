/*
 * Background task that writes the device PIN line on the report screen. While reportSubmitted is
 * false, it also pre-fills the email field from the account credentials.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.tasks.BackgroundTask2;

final class UpdateDeviceInfoTask extends BackgroundTask2 {
    final ReportProblemActivity activity;

    UpdateDeviceInfoTask(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() {
        activity.devicePinText.setText(activity.getString(R.string.report_problem_activity_your_device_pin_is, ReportProblemActivity.getDevicePin(activity)));

        // The pre-fill happens only when the account is signed in and its email is non-empty. In
        // that case setReportSubmitted is called before the email is written into the field.
        if (!activity.reportSubmitted) {
            BbidCredentials credentials = BbmApplication.getContactsCache();
            if (credentials.isSignedIn() && !TextUtils.isEmpty(credentials.email)) {
                ReportProblemActivity.setReportSubmitted(activity);
                activity.emailField.setText(credentials.email);
            }
        }
    }
}
