/*
 * Loads the picture to be posted off the main thread and shows it. The background step decodes the
 * compressed copy when there is one, and the original otherwise. onPostExecute then sets the
 * drawable or shows an unsupported-file toast, and calls onImageLoaded in both cases. Small
 * uncompressed GIFs are decoded as animations and set the activity's pendingRecompress flag, which
 * PostImagePathTask reads to copy the GIF as is instead of compressing a JPEG.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.GifDrawable;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.io.IOException;

/**
 * The task to load the post image for display.
 */
final class PostImageLoadTask extends AsyncTask {

    final DirectlyPostImageActivity activity;
    /**
     * Set on the background thread when a GIF is over the size limit or missing, and read in
     * onPostExecute to show the animation warning; such a GIF is loaded as a still bitmap instead.
     */
    private boolean gifTooLarge = false;

    PostImageLoadTask(DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadDrawable();
    }

    @Override
    protected final void onPostExecute(Object object) {
        final Drawable drawable = (Drawable) object;

        if (drawable != null) {
            activity.imageView.setImageDrawable(drawable);
            if (gifTooLarge) {
                ToastUtils.showToast(
                        activity,
                        BbmApplication.getInstance().getString(R.string.picture_post_animation_warning));
            }
        } else {
            ToastUtils.showToast(
                    activity, BbmApplication.getInstance().getString(R.string.avatar_file_not_support));
            Logger.error("PostImage: Unable to load image at path=%s",
                    activity.imagePath);
        }
        // Called on success and on failure, so the activity learns in every case that loading has
        // finished.
        activity.onImageLoaded();
    }

    private Drawable loadDrawable() {
        // A non-empty compressed path is used in place of the original.
        final String path =
                TextUtils.isEmpty(activity.compressedImagePath) ?
                        activity.imagePath : activity.compressedImagePath;

        try {
            // Only an uncompressed GIF can be animated; a compressed copy is always loaded as a
            // bitmap.
            if (TextUtils.isEmpty(activity.compressedImagePath)
                    && ImageUtils.isGif(activity.imagePath)) {
                // Animated GIFs are only shown if the file is at most 128 kilobytes.
                final File gifFile = new File(activity.imagePath);
                // 131072 bytes is 128 times 1024. A missing file also takes the else branch, which
                // sets gifTooLarge.
                if (gifFile.exists() && gifFile.length() <= 131072L) {
                    activity.pendingRecompress = true;
                    return GifDrawable.decodeFromString(activity.imagePath);
                } else {
                    this.gifTooLarge = true;
                    Logger.warn(
                            "PostImage: gif is larger than 128k: path=%s, size=%d",
                            path, gifFile.length());
                }
            }

            // Reached for every non-animated load, oversized GIFs included, so the flag is cleared
            // and the path task compresses a JPEG.
            activity.pendingRecompress = false;
            final Point displaySize = new Point();
            // The display size is passed to the decoder so that the bitmap is scaled to fit the
            // screen.
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            final Bitmap bitmap =
                    ImageUtils.loadScaledBitmap(path, displaySize, ImageView.ScaleType.CENTER_INSIDE);
            if (bitmap != null) {
                return new BitmapDrawable(activity.getResources(), bitmap);
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while decoding is logged and becomes a null result, which
            // onPostExecute reports as an unsupported file.
            Logger.error(e, "PostImage: Unable to load image at path=%s", path);
        }

        return null;
    }
}
