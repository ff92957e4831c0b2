// Stand-in for the PhotoView library's attacher (uk.co.senab.photoview.PhotoViewAttacher), which no
// registry serves: pinch zoom and taps on an ImageView, until cleanup() detaches it.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Scales an ImageView's image matrix by pinch, clamped between 1x and 3x around the pinch focus,
 * and passes confirmed single taps to a listener until cleanup detaches it.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private ImageView imageView;
    private OnViewTapListener viewTapListener;
    private final Matrix matrix = new Matrix();
    private float scale = MIN_SCALE;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null && PhotoViewAttacher.this.imageView != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                if (PhotoViewAttacher.this.imageView != null) {
                    PhotoViewAttacher.this.imageView.setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only pinches and single taps are handled in this stub, unlike PhotoView, which also pans
        // a zoomed image and zooms on double tap.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    /** Detaches from the view; the attacher is not used again afterwards. */
    public void cleanup() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
        }
        imageView = null;
        viewTapListener = null;
    }
}
