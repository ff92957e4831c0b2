/*
 * Loads the picture for GroupPictureCommentsFragment into its photo view. execute looks the
 * picture up in the group repository by the fragment's pictureUri and groupUri and stores the
 * result in fragment.group. It decodes the file only when the picture exists and has a non-empty
 * local path. A GIF becomes a GifDrawable; any other image becomes a bitmap bounded by the screen
 * width and a dimension-resource height. Decoding failures are logged rather than thrown.
 */
package com.pellario.neon.ui.discover;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.GifDrawable;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageUtils;

import java.io.IOException;

final class PictureCommentsLoadTask extends BackgroundTask2 {
    final GroupPictureCommentsFragment fragment;

    PictureCommentsLoadTask( final GroupPictureCommentsFragment groupPictureCommentsFragment ) {
        super( (byte) 0 );
        fragment = groupPictureCommentsFragment;
    }

    @Override
    protected void execute() {
        fragment.group = BbmApplication.getModels().groupRepository.getPicture( fragment.pictureUri, fragment.groupUri );

        // MAYBE and NO both skip decoding and leave the view untouched.
        if ( fragment.group.exists == TriState.YES ) {
            final String localUrl = fragment.group.localPath;
            if ( !localUrl.isEmpty() ) {
                try {
                    if ( ImageUtils.isGif( localUrl ) ) {
                        fragment.picView.setImageDrawable( GifDrawable.decodeFromString( localUrl ) );
                    }
                    else {
                        final DisplayMetrics metrics = new DisplayMetrics();
                        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
                        final int width = metrics.widthPixels;
                        final int height = fragment.getResources().getDimensionPixelSize(
                                R.dimen.group_picture_comment_top_comment_container_height );

                        // On a 1080-pixel-wide screen with a 400-pixel container dimension, the
                        // bound passed to decodeBitmap is 1080x400, with CENTER_CROP scaling.
                        final Point maxsize = new Point( width, height );

                        Bitmap bitmap = null;
                        try {
                            bitmap = ImageUtils.decodeBitmap( localUrl,
                                    maxsize,
                                    null,
                                    false,
                                    ImageView.ScaleType.CENTER_CROP );
                        }
                        catch ( final IOException e ) {
                            Logger.error( "IO Exception: " + e );
                        }
                        // Also runs after an IOException, so a failed decode passes null to the
                        // view instead of leaving an older image.
                        fragment.picView.setImageBitmap( bitmap );

                    }
                }
                catch ( final OutOfMemoryError e ) {
                    // Catching OutOfMemoryError around both branches means an oversized image is
                    // logged instead of propagating out of execute.
                    Logger.fatal( "Neon unable to load image - OOM", e );
                }

            }

        }
    }
}
