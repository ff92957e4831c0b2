/*
 * Full-screen viewer for one picture given by the "picturePath" argument, with pinch-zoom through
 * PhotoViewAttacher. onCreateView chooses how to load the picture. A missing file shows a
 * placeholder icon, a GIF becomes an animated drawable, and any other image is decoded down to the
 * screen size. Taps go to the host activity, and onDestroy releases the attacher and the image.
 */
package com.pellario.neon.ui.discover;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.AnimatedPhotoView;
import com.pellario.neon.ui.GifDrawable;
import com.pellario.neon.util.image.ImageUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class PictureViewerFragment extends Fragment {
    private String picturePath;
    private AnimatedPhotoView pictureView;
    private PhotoViewAttacher pictureAttacher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle arguments = this.getArguments();
        // Without arguments, picturePath stays null and the method returns early. onCreateView
        // still runs with that null path.
        if (arguments == null || arguments.isEmpty()) {
            Logger.warn("ConversationPictureViewerFragment: arguments are null or empty");
            return;
        }
        this.picturePath = arguments.getString("picturePath");



        // An empty path is only logged, and the fragment carries on with it.
        if (TextUtils.isEmpty(this.picturePath)) {
            Logger.warn("ConversationPictureViewerFragment invoked without picture path");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pictureViewerContainer = inflater.inflate(
                R.layout.fragment_group_picture_comments,
                container, false);

        this.pictureView = (AnimatedPhotoView) pictureViewerContainer
                .findViewById(R.id.pic_to_comment);
        // The attacher adds zoom and pan gestures to the photo view. It has to exist before
        // onDestroy, which calls cleanup on it.
        this.pictureAttacher = new PhotoViewAttacher(this.pictureView);
        this.pictureAttacher.setOnViewTapListener(new PictureTapListener(this));
        try {
            if (ImageUtils.isMissing(picturePath)) {
                this.pictureView.setImageResource(R.drawable.ic_attach_picture);
            } else if (ImageUtils.isGif(picturePath)) {
                this.pictureView.setImageDrawable(GifDrawable
                        .decodeFromString(picturePath));
            } else {
                // The display size sets the decode bound, so a large image is scaled to fit the
                // screen with CENTER_INSIDE instead of loading at full resolution.
                Point size = new Point();
                this.getActivity().getWindowManager().getDefaultDisplay()
                        .getSize(size);
                Bitmap result = ImageUtils.decodeScaled(
                        picturePath, size, ImageView.ScaleType.CENTER_INSIDE);
                // A null bitmap leaves the view empty without logging anything.
                if (result != null) {
                    Logger.debug("ImageViewerActivity %s",
                                String.format("Bitmap size is (%dW x %dH)",
                                    result.getWidth(), result.getHeight()));
                    this.pictureView.setImageBitmap(result);
                }
            }
        } catch (OutOfMemoryError e) {
            // We have run out of memory.
            Logger.info(
                    "Neon unable to load image - OOM", e);
        } catch (Exception e) {
            // Memory exhaustion is an Error, not an Exception, so it needs its own catch above. In
            // both cases the view is still returned, just without the picture.
            Logger.error(e);
        }

        return pictureViewerContainer;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BbmApplication.getNotificationManager().refresh();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleanup and clearing the drawable drop the attacher's hold on the view and the bitmap
        // once the fragment goes away.
        this.pictureAttacher.cleanup();
        this.pictureView.setImageDrawable(null);
    }
}
