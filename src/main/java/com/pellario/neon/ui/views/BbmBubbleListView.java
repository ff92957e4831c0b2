package com.pellario.neon.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.pellario.neon.util.ObservableValue;

/**
 * The message list of a chat. A pinch zooms its bubbles: the scale factor, between half and twice
 * the normal size, is a value the bubbles watch.
 */
public class BbmBubbleListView extends RecyclerView {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 2.0f;

    private final ObservableValue<Float> scaleFactor = new ObservableValue<>(1.0f);
    private final ScaleGestureDetector scaleDetector;
    private MessageContextInfo contextMenuInfo;

    public BbmBubbleListView(Context context) {
        this(context, null);
    }

    public BbmBubbleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleFactor(scaleFactor.get() * detector.getScaleFactor());
                return true;
            }
        });
    }

    public ObservableValue<Float> getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scale) {
        scaleFactor.set(Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale)));
    }

    /** Scrolls so that the item at the given position shows. */
    public void scrollToItem(int position) {
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    /** Notes which bubble was long-pressed, so the screen's context menu knows its message. */
    @Override
    public boolean showContextMenuForChild(android.view.View originalView) {
        ViewHolder holder = findContainingViewHolder(originalView);
        if (holder == null || holder.getAdapterPosition() == NO_POSITION) {
            return false;
        }
        contextMenuInfo = new MessageContextInfo(holder.getAdapterPosition(), holder.getItemViewType());
        return super.showContextMenuForChild(this);
    }

    /** The list itself has no menu: only a long-pressed bubble opens one. */
    @Override
    public boolean showContextMenu() {
        return false;
    }

    @Override
    public boolean showContextMenu(float x, float y) {
        return false;
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return scaleDetector.isInProgress() || super.dispatchTouchEvent(event);
    }
}
