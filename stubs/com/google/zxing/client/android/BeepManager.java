// Stand-in for the Barcode Scanner app's BeepManager (com.google.zxing.client.android), which no
// registry serves: a short beep when a barcode is read.
package com.google.zxing.client.android;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

public final class BeepManager {
    private static final int BEEP_MS = 150;

    private final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);

    public BeepManager(Activity activity) {
    }

    public void playBeepSoundAndVibrate() {
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
    }
}
