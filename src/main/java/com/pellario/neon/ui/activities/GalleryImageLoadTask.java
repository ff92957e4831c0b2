/*
 * Shows a downloaded gallery image in the zoomable image view and hides the progress bar.
 * applyResult keeps the raw bytes on the activity and fixes the view height to the maximum image
 * height. A taller bitmap gets a width scaled to keep its aspect ratio and is decoded at that
 * size; other images are built from the bytes directly. After the image is set, the toolbar hide
 * is scheduled, and the options menu is refreshed except on the early null-drawable return.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.ui.TouchImageView;
import com.pellario.neon.util.ImageLoaderTask;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageUtils;

import java.io.IOException;

final class GalleryImageLoadTask extends ImageLoaderTask
{

    final ChannelPostPhotoGalleryActivity activity;
    final TouchImageView imageView;
    final ProgressBar progressBar;

    GalleryImageLoadTask(ChannelPostPhotoGalleryActivity activity, Context context, TouchImageView imageView, ProgressBar progressBar)
    {
        super(context);
        this.activity = activity;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The result is only cast and forwarded, so it must be an AdCreativeData or null.
        applyResult((AdCreativeData)result);
    }

    @Override
    protected final void applyResult(AdCreativeData data)
    {
        super.applyResult(data);
        // Without an image view or its layout params nothing happens at all, so the progress bar
        // stays visible.
        if (imageView != null && imageView.getLayoutParams() != null)
        {
            // A null result skips straight to hiding the progress bar and refreshing the menu.
            if (data != null)
            {
                if (data.drawable == null)
                {
                    Logger.logError((new StringBuilder()).append(ChannelPostPhotoGalleryActivity.TAG).append("Drawable is null; cannot load image for channel post gallery.").toString());
                    progressBar.setVisibility(View.GONE);
                    // This early return skips invalidateOptionsMenu.
                    return;
                }
                // The bytes are stored on the activity before the menu is refreshed below.
                activity.imageBytes = data.getData();
                if (activity.imageBytes != null && activity.imageBytes.length > 0)
                {
                    int maxHeight = ImageUtils.getMaxImageHeight(activity);
                    imageView.getLayoutParams().height = maxHeight;
                    if ((data.drawable instanceof BitmapDrawable) && data.getHeight() > maxHeight)
                    {
                        // Example: with maxHeight 1000 and a 2000x3000 bitmap, scale is 1000/3000,
                        // about 0.333, and the width becomes ceil(666.67) = 667.
                        double scale = (double)maxHeight / data.getHeight();
                        imageView.getLayoutParams().width = (int)Math.ceil(scale * data.getWidth());
                        try
                        {
                            // If decoding fails, the error is logged, the view keeps its previous
                            // image, and the controls are still scheduled to hide.
                            Bitmap bitmap = ImageDisplayRequest.decodeBitmap(activity.imageBytes, imageView.getLayoutParams().width, imageView.getLayoutParams().height, null, false, true);
                            imageView.setObservableImage(new AdCreativeData(context.getResources(), bitmap));
                        }
                        catch (IOException e)
                        {
                            Logger.logException(e);
                        }
                        catch (OutOfMemoryError e)
                        {
                            Logger.logException(e);
                        }
                    } else
                    {
                        // Non-bitmap drawables and bitmaps no taller than maxHeight are built from
                        // the raw bytes, while the view height is still set to maxHeight.
                        imageView.setObservableImage(new AdCreativeData(context.getResources(), activity.imageBytes, (byte)0));
                    }
                    activity.scheduleHideControls();
                } else
                {
                    Logger.logError((new StringBuilder()).append(ChannelPostPhotoGalleryActivity.TAG).append("Image data is empty; cannot load image for channel post gallery.").toString());
                }
            }
            progressBar.setVisibility(View.GONE);
            activity.invalidateOptionsMenu();
        }
    }
}
