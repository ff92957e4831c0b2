/*
 * Runnable that UploadImageResizeRunnable posts to imagePreview, so the decoded and sampled bitmap
 * is set on the preview from the view's thread.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Bitmap;

final class UploadBitmapRunnable implements Runnable {

    final UploadImageResizeRunnable task;
    final Bitmap bitmap;

    UploadBitmapRunnable(UploadImageResizeRunnable uploadimageresizerunnable, Bitmap bitmap) {
        this.task = uploadimageresizerunnable;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.activity.imagePreview.setImageBitmap(this.bitmap);
    }
}
