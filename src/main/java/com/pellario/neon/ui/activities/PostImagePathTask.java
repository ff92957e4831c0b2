/*
 * Prepares the file to post off the main thread and hands its path to the activity's
 * onPostPathReady. It fills in the image's MD5 if it is missing, then takes one of three paths: it
 * reuses the compressed copy when one exists, copies an animated GIF byte for byte, or scales the
 * original to fit 1024 by 960 and compresses it into a storage file named after the user's own
 * PIN.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.io.IOException;

/**
 * The task to build the target path where the image will be copied to.
 */
final class PostImagePathTask extends AsyncTask {

    final DirectlyPostImageActivity activity;

    PostImagePathTask(DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return buildDestPath();
    }

    @Override
    protected final void onPostExecute(Object object) {
        // A null path means building the destination failed; onPostPathReady receives it as is.
        final String destPath = (String) object;
        activity.onPostPathReady(destPath);
    }

    private String buildDestPath() {
        // It starts empty so that the error log has a value even if building the path throws.
        String dstPath = "";
        if (TextUtils.isEmpty(activity.imageMd5)) {
            // The checksum is computed only when the activity has none yet, and it is kept on the
            // activity.
            activity.imageMd5 = FileCopier.computeMd5(activity.imagePath);
        }
        try {
            // The name is built before the branch so that the GIF copy and the compression share
            // it; the extension follows the pendingRecompress flag set by the load task.
            dstPath =
                    FileUtils.getStoragePath(activity)
                            + File.separator + BbmApplication.getAdsModel().getOwnPin()
                            + "_picture_post"
                            + (activity.pendingRecompress ? ".gif" : ".jpg");

            // A compressed copy is posted as is: its path replaces the built name and nothing is
            // written.
            if (!TextUtils.isEmpty(activity.compressedImagePath)) {
                dstPath = activity.compressedImagePath;
            } else if (activity.pendingRecompress) {
                // The animated GIF is copied over to the target path as it is.
                FileCopier.copy(activity.imagePath, dstPath);
            } else {
                ImageUtils
                        .compressToFile(
                                ImageUtils.loadScaledBitmap(
                                        activity,
                                        Uri.parse(activity.imagePath),
                                        new Point(1024, 960)),
                                dstPath,
                                false,
                                131072L);
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.error(e, "PostImage: Posting picture failed; isGif=%s, path=%s, dstPath=%s",
                    activity.pendingRecompress, activity.imagePath, dstPath);
            // An IO or argument failure becomes a null path for the activity.
            dstPath = null;
        }
        return dstPath;
    }
}
