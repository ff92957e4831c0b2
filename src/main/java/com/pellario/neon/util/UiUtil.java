/*
 * Keyboard calls for the conversation screen, which forward to ToastUtils.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.widget.EditText;

/**
 * Soft keyboard steps of the conversation screen.
 */
public final class UiUtil {

    private UiUtil() {
    }

    public static void hideKeyboard(Activity activity) {
        ToastUtils.hideKeyboard(activity);
    }

    /**
     * Always focuses the input, and returns true only when show is set and no hardware keyboard is
     * present.
     */
    public static boolean showKeyboard(Activity activity, EditText input, boolean show) {
        return ToastUtils.showKeyboard(activity, input, show);
    }
}
