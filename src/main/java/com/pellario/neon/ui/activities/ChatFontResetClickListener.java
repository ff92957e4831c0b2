/*
 * Click handler that moves the font seek bar back to a fixed position, computed as baseProgress
 * minus step.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.SeekBar;

final class ChatFontResetClickListener implements View.OnClickListener {
    final int baseProgress;
    final SeekBar seekBar;
    final int step;
    final ChatFontSettingsActivity activity;

    ChatFontResetClickListener(ChatFontSettingsActivity chatFontSettingsActivity, SeekBar seekBar, int baseProgress, int step) {
        this.activity = chatFontSettingsActivity;
        this.seekBar = seekBar;
        this.baseProgress = baseProgress;
        this.step = step;
    }

    @Override
    public final void onClick(View view) {
        // For example, base 100 and step 50 give progress 50. If the progress actually changes,
        // the seek bar's change listener fires with fromUser false.
        this.seekBar.setProgress(this.baseProgress - this.step);
    }
}
