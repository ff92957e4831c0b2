/*
 * Background runnable that copies the chosen picture to local storage, decodes a preview sampled
 * to the preview view's size, and signals that the copy step is over. The decoded bitmap reaches
 * the UI through imagePreview.post, and picturePath is overwritten with the path of the local
 * copy. Its finally block marks the upload done and notifies lock, which UploadImageSaveRunnable
 * waits on, so that waiter wakes even when the copy fails.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Point;
import android.net.Uri;

import com.pellario.neon.Logger;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageUtils;

import java.io.IOException;

final class UploadImageResizeRunnable implements Runnable {

    final GroupPictureUploadActivity activity;

    UploadImageResizeRunnable(GroupPictureUploadActivity groupPictureUploadActivity) {
        this.activity = groupPictureUploadActivity;
    }

    @Override
    public final void run() {
        try {
            Uri uri = Uri.parse(this.activity.picturePath);
            // The preview's current size is the sampling target, and before layout both values are
            // 0.
            Point point = new Point(this.activity.imagePreview.getWidth(), this.activity.imagePreview.getHeight());
            Logger.debug("Image view dimensions to sample to " + point.toString());
            this.activity.picturePath = FileUtils.saveLocalCopy(this.activity, uri);
            this.activity.imagePreview.post(new UploadBitmapRunnable(this, ImageUtils.decodeSampled(this.activity.picturePath, point, (ImageLoader2) null)));
        } catch (IOException e) {
            Logger.exception(e);
        } finally {
            // This block runs after success and after an IOException alike. The done flag is set
            // before notifyAll under the lock, so a waiter that checks the flag again sees it, and
            // the caption input is then enabled on the UI thread.
            Logger.verbose("done saving bitmap locally");
            GroupPictureUploadActivity.markUploadDone(this.activity);
            synchronized (this.activity.lock) {
                this.activity.lock.notifyAll();
            }
            this.activity.runOnUiThread(new UploadEnableRunnable(this));
        }
    }
}
