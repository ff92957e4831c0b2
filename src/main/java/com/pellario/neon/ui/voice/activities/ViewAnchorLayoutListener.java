/*
 * Layout listener that updates the avatar height through InCallActivity.updateAvatarHeight, then
 * sizes and positions callVideoContents to match the outgoing video surface for the current
 * orientation. The width, height and screen position of that surface are copied into the video
 * container's FrameLayout params.
 */
package com.pellario.neon.ui.voice.activities;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.pellario.neon.util.ToastUtils;

final class ViewAnchorLayoutListener implements View.OnLayoutChangeListener {
    final InCallActivity activity;

    ViewAnchorLayoutListener(InCallActivity activity) {
        this.activity = activity;
    }

    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        InCallActivity.updateAvatarHeight(this.activity);
        View actualVideoSurface;
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            actualVideoSurface = this.activity.outgoingVideoContentsLandscape;
        } else {
            actualVideoSurface = this.activity.outgoingVideoContents;
        }
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.activity.callVideoContents.getLayoutParams();
        frameParams.height = actualVideoSurface.getMeasuredHeight();
        frameParams.width = actualVideoSurface.getMeasuredWidth();
        // Screen coordinates become margins. In right-to-left layouts the right margin is measured
        // from the root's right edge; for example, a root 1080 wide and a surface at x 700 that is
        // 300 wide give 80.
        int[] location = new int[2];
        actualVideoSurface.getLocationOnScreen(location);
        if (ToastUtils.isRtl()) {
            frameParams.rightMargin = (activity.voiceRoot.getMeasuredWidth() - location[0]) - frameParams.width;
        } else {
            frameParams.leftMargin = location[0];
        }
        frameParams.topMargin = location[1];
    }
}
