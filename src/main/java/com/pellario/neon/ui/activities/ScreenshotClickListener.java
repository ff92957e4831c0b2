/*
 * Toggles the report's screenshot. With no screenshot URI it opens an image picker; otherwise it
 * clears the stored URI, empties the preview image and resets the button label to the
 * add-screenshot text.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class ScreenshotClickListener implements View.OnClickListener {

    final ReportProblemActivity activity;

    ScreenshotClickListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.screenshotUri == null) {
            // The picked image comes back to the activity's result handling under request code 1.
            activity.startActivityForResult(ToastUtils.createPickImageIntent(activity), 1);
        } else {
            ReportProblemActivity.clearScreenshotUri(activity);
            activity.screenshotView.setImageBitmap(null);
            activity.addScreenshotButton.setText(R.string.problem_report_add_screenshot);
        }
    }

}
