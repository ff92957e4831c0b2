/*
 * Tapping the caption flips the activity's pageSelected flag and applies it as single-line mode,
 * toggling between one line and the full text.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class PictureCaptionToggleListener implements View.OnClickListener {

    final PictureViewerRefreshTask task;

    PictureCaptionToggleListener(PictureViewerRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        task.activity.pageSelected = !task.activity.pageSelected;
        task.activity.captionText.setSingleLine(task.activity.pageSelected);
    }
}
