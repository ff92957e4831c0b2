package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

/**
 * Shows an image, or the current value of an observed image, redrawing while attached to a
 * window whenever that value changes. An animated image runs; with a limited-length animation
 * it stops after a few seconds.
 */
public class ObservingImageView extends ImageView {
    private static final long ANIMATION_LIMIT_MS = 3000;
    private DataSource<AdCreativeData> source;
    private boolean observing;
    private boolean limitedLengthAnimation = true;
    /** Whether the picture is dropped when the view leaves its window (a list row's is kept). */
    private boolean cleanupOnDetach;
    private final Callback observer = new Callback() {
        @Override
        public void onChanged() {
            showSource();
        }
    };
    private final Runnable stopAnimation = new Runnable() {
        @Override
        public void run() {
            Drawable drawable = getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        }
    };

    public ObservingImageView(Context context) {
        super(context);
    }

    public ObservingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObservableImage(DataSource<AdCreativeData> image) {
        release();
        source = image;
        if (source != null && isAttachedToWindow()) {
            startObserving();
        }
        showSource();
    }

    public void setObservableImage(AdCreativeData image) {
        release();
        showImage(image);
    }

    /** Shows a drawable resource. */
    public void setObservableImage(int resId) {
        release();
        removeCallbacks(stopAnimation);
        setImageResource(resId);
    }

    /** Shows the picture file at the path; an empty path clears the view. */
    public void setObservableImage(String path) {
        release();
        removeCallbacks(stopAnimation);
        setImageURI(path == null || path.isEmpty() ? null : android.net.Uri.fromFile(new java.io.File(path)));
    }

    public void setLimitedLengthAnimation(boolean limited) {
        limitedLengthAnimation = limited;
    }

    /**
     * Stops observing; the image shown stays.
     */
    public void release() {
        stopObserving();
        source = null;
    }

    public void setCleanupOnDetachedFromWindow(boolean cleanup) {
        cleanupOnDetach = cleanup;
    }

    public void clear() {
        clearImage();
    }

    public void clearImage() {
        release();
        setImageDrawable(null);
    }

    void showImage(AdCreativeData image) {
        removeCallbacks(stopAnimation);
        Drawable drawable = image == null ? null : image.drawable;
        setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
            if (limitedLengthAnimation) {
                postDelayed(stopAnimation, ANIMATION_LIMIT_MS);
            }
        }
    }

    private void showSource() {
        if (source == null) {
            return;
        }
        try {
            showImage(source.get());
        } catch (TaskException e) {
            // not there yet: the observer shows it when it comes
        }
    }

    private void startObserving() {
        if (!observing) {
            source.addObserver(observer);
            observing = true;
        }
    }

    private void stopObserving() {
        if (observing) {
            source.removeObserver(observer);
            observing = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (source != null) {
            startObserving();
            showSource();
        } else if (limitedLengthAnimation && getDrawable() instanceof Animatable
                && ((Animatable) getDrawable()).isRunning()) {
            postDelayed(stopAnimation, ANIMATION_LIMIT_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserving();
        removeCallbacks(stopAnimation);
        if (cleanupOnDetach) {
            setImageDrawable(null);
        }
        super.onDetachedFromWindow();
    }
}
