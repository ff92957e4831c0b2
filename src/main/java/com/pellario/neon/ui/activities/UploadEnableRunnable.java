/*
 * Runnable run on the UI thread when the resize work ends, which enables the caption input again.
 */
package com.pellario.neon.ui.activities;

final class UploadEnableRunnable implements Runnable {

    final UploadImageResizeRunnable task;

    UploadEnableRunnable(UploadImageResizeRunnable uploadimageresizerunnable) {
        this.task = uploadimageresizerunnable;
    }

    @Override
    public final void run() {
        this.task.activity.captionInput.setEnabled(true);
    }
}
