/*
 * Background task that shows or hides the call quality label on the in-call screen. While the call
 * manager reports state 4 and a quality of 2 or more, it cancels any pending hide, makes the label
 * visible and puts quality icons on its sides. Otherwise it schedules a QualityHideTask on the
 * activity's main handler. The activity's pendingAction field holds the one scheduled hide; this
 * task replaces it and QualityHideTask clears it when it runs.
 */
package com.pellario.neon.ui.voice.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

final class CallQualityUpdater extends BackgroundTask2 {

    final InCallActivity activity;

    CallQualityUpdater(InCallActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        int callQualityValue = CallManager.getInstance(this.activity).callQuality.get().intValue();
        TextView qualityTextView = (TextView) this.activity.findViewById(R.id.call_quality_text);
        CallManager callManager = CallManager.getInstance(this.activity);
        if (callManager.getState() == 4 && callQualityValue >= 2) {
            int backgroundColor;
            // Cancelling the scheduled hide keeps the label up while quality stays at 2 or above.
            if (this.activity.pendingAction != null) {
                this.activity.mainHandler.removeCallbacks(this.activity.pendingAction);
            }
            if (callManager.isVideoActive()) {
                backgroundColor = this.activity.getResources().getColor(R.color.call_quality_background);
            } else {
                backgroundColor = this.activity.getResources().getColor(R.color.transparent);
            }
            qualityTextView.setVisibility(View.VISIBLE);
            Resources r = this.activity.getResources();
            Drawable rightDrawable = null, leftDrawable = null;
            // Only 2 (moderate) and 3 (poor) pick icons; any higher value leaves both drawables
            // null, so the label shows with no icons.
            switch (callQualityValue) {
                case 2:
                    leftDrawable = r.getDrawable(R.drawable.moderate_connection);
                    rightDrawable = this.activity.getResources().getDrawable(R.drawable.call_info_moderate);
                    int borderColor = r.getColor(R.color.call_moderate_quality);
                    break;
                case 3:
                    leftDrawable = r.getDrawable(R.drawable.poor_connection);
                    rightDrawable = this.activity.getResources().getDrawable(R.drawable.call_info_poor);
                    borderColor = r.getColor(R.color.call_poor_quality);
                    break;
            }
            // Right-to-left layouts swap the pair so the connection icon stays on the leading
            // side.
            if (ToastUtils.isRtl()) {
                qualityTextView.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, leftDrawable,

                        null);
            } else {
                qualityTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable,

                        null);
            }
        } else {
            // Replacing the hide rather than adding one keeps at most one pending. For example,
            // two updates 3 s apart hide the label 5 s after the second.
            if (this.activity.pendingAction != null) {
                this.activity.mainHandler.removeCallbacks(this.activity.pendingAction);
            }
            this.activity.pendingAction = new QualityHideTask(this, qualityTextView);
            this.activity.mainHandler.postDelayed(this.activity.pendingAction, 5000);
        }
    }

}
