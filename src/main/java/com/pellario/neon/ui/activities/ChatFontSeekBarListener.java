/*
 * Seek bar listener that turns each progress value into the activity's zoom factor.
 */
package com.pellario.neon.ui.activities;

import android.widget.SeekBar;

final class ChatFontSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ChatFontSettingsActivity activity;
    final int divisor;
    final int offset;

    ChatFontSeekBarListener(ChatFontSettingsActivity chatFontSettingsActivity, int offset, int divisor) {
        this.activity = chatFontSettingsActivity;
        this.offset = offset;
        this.divisor = divisor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // zoom = (offset + progress) / divisor. For example, offset 50, divisor 100 and progress
        // 60 give 1.1. fromUser is not checked, so programmatic progress changes update the zoom
        // too.
        this.activity.zoomFactor.setValue(Float.valueOf(((float) (this.offset + progress)) / ((float) this.divisor)));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
