package com.pellario.neon.ui.voice;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rim.bbm.BbmPlatformVideo;

/**
 * The small window of a video call that shows the local camera over the remote video. It is
 * shown once it has a viewport, can be made half its size, turns with the screen and follows a
 * drag over the video area to where it is dropped.
 */
public class PictureInPictureView extends FrameLayout implements View.OnDragListener {
    public boolean smallSize;
    private BbmPlatformVideo.RenderViewport viewport;
    private int fullWidth;
    private int fullHeight;

    public PictureInPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Same as bindVideo. */
    public void setVideoViews(BbmPlatformVideo.RenderViewport localViewport, GLSurfaceView view) {
        bindVideo(localViewport, view);
    }

    /** Without a viewport the window is hidden. */
    public void bindVideo(BbmPlatformVideo.RenderViewport localViewport, GLSurfaceView view) {
        viewport = localViewport;
        setVisibility(viewport == null ? View.GONE : View.VISIBLE);
    }

    public void setSmallSize(boolean small) {
        smallSize = small;
        applySize();
    }

    /** In landscape the window is wider than high, in portrait higher than wide. */
    public void setOrientation(int orientation) {
        rememberSize();
        final int longSide = Math.max(fullWidth, fullHeight);
        final int shortSide = Math.min(fullWidth, fullHeight);
        final boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        fullWidth = landscape ? longSide : shortSide;
        fullHeight = landscape ? shortSide : longSide;
        applySize();
    }

    private void rememberSize() {
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (fullWidth == 0 && params != null) {
            fullWidth = params.width;
            fullHeight = params.height;
        }
    }

    private void applySize() {
        rememberSize();
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && fullWidth > 0) {
            params.width = smallSize ? fullWidth / 2 : fullWidth;
            params.height = smallSize ? fullHeight / 2 : fullHeight;
            setLayoutParams(params);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            setX(Math.max(0, Math.min(event.getX() - getWidth() / 2f, v.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(event.getY() - getHeight() / 2f, v.getHeight() - getHeight())));
        }
        return true;
    }
}
