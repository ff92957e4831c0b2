/*
 * Keeps a zoom factor and a zoomMatrix that holds the pinch scaling and drag offset the user
 * applied. Each touch goes to the ScaleGestureDetector first. The switch then tracks the last
 * finger position and whether anything moved. applyZoom rebuilds the image matrix as the
 * fit-centre mapping followed by zoomMatrix, and at zoom 1 it returns to FIT_CENTER.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that a pinch zooms, between its fitted size and the maximum zoom, and that one
 * finger drags while zoomed. A tap still reaches its click listener.
 */
public class TouchImageView extends ObservingImageView {
    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();
    private float maxZoom = 3.0f;
    private float zoom = 1.0f;
    private float lastX;
    private float lastY;
    /**
     * True once a pinch or drag has changed the view since the last ACTION_DOWN; a release while
     * it is false counts as a click.
     */
    private boolean moved;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..maxZoom: at zoom 2.5 with scale factor 1.4, the product 3.5
                // becomes 3.0, and the matrix is scaled by 3.0/2.5 = 1.2.
                float next = Math.max(1.0f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = next / zoom;
                moved = true;
                zoom = next;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at the fitted size, any drag offset is dropped, so the next zoom starts
                // from the centred image.
                if (zoom == 1.0f) {
                    zoomMatrix.reset();
                }
                applyZoom();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    private void applyZoom() {
        if (zoom == 1.0f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            Matrix matrix = new Matrix();
            if (getDrawable() != null) {
                matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(),
                        getDrawable().getIntrinsicHeight()), new RectF(0, 0, getWidth(), getHeight()),
                        Matrix.ScaleToFit.CENTER);
            }
            matrix.postConcat(zoomMatrix);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only while zoomed, with one finger and no pinch running, so a pinch's
                // focus motion does not also pan the image.
                if (zoom > 1.0f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyZoom();
                    moved = true;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes the finger that stays: if index 0 lifts, index 1 remains, otherwise index
                // 0 does, so the next drag step does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consumes every event so the view sees whole gestures; clicks come only from the
        // performClick call above.
        return true;
    }
}
