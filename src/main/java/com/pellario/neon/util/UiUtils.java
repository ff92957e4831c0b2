/*
 * Helpers for the channel and profile screens: pausing other audio, keeping the screen on, and
 * camera and toast calls forwarded to ToastUtils.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.WindowManager;

/**
 * Screen, media and camera steps of the channel and profile screens.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /** Asks other players to pause by taking the audio focus for a moment. */
    public static void pauseMedia() {
        final AudioManager audio = (AudioManager) com.pellario.neon.BbmApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Acts only while music plays: taking transient focus and abandoning it right away prompts
        // other players to pause without keeping the focus.
        if (audio != null && audio.isMusicActive()) {
            audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            audio.abandonAudioFocus(null);
        }
    }

    /**
     * The flag stays on the window until a call with false clears it.
     */
    public static void setKeepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns the new picture file's uri, or null when no camera app resolves the capture intent;
     * the result arrives under requestCode.
     */
    public static Uri startCameraCapture(Activity activity, int requestCode) { return ToastUtils.startCamera(activity, requestCode); }
    public static boolean hasCamera(Context context) { return ToastUtils.hasCamera(context); }
    public static void showToast(Context context, String text) { ToastUtils.showToast(context, text); }
    /**
     * Toast.LENGTH_LONG gives a long toast; any other duration gives a short one.
     */
    public static void showToastFor(Context context, String text, int duration) { ToastUtils.showToast(context, text, duration); }
}
