/*
 * Pinch listener that drives the font seek bar from the activity's current zoom factor times the
 * gesture's scale factor. The seek bar's own listener then turns that progress back into a zoom
 * value.
 */
package com.pellario.neon.ui.activities;

import android.view.ScaleGestureDetector;
import android.widget.SeekBar;

final class ChatFontScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final int multiplier;
    final int offset;
    final SeekBar seekBar;
    final ChatFontSettingsActivity activity;

    ChatFontScaleListener(ChatFontSettingsActivity chatFontSettingsActivity, SeekBar seekBar, int multiplier, int offset) {
        this.activity = chatFontSettingsActivity;
        this.seekBar = seekBar;
        this.multiplier = multiplier;
        this.offset = offset;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Progress is round(zoom × scale × multiplier) − offset. For example, zoom 1.0, scale 1.1,
        // multiplier 100 and offset 50 give 60. Returning true makes the detector measure the next
        // scale factor from this event.
        this.seekBar.setProgress(Math.round(((Float) this.activity.zoomFactor.getValue()).floatValue() * scaleGestureDetector.getScaleFactor() * ((float) this.multiplier)) - this.offset);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on delivering onScale for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
