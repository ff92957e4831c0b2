/*
 * Builds a horizontal row in code: a 64 dp square picture, then a vertical title and description
 * column that takes the remaining width. setStickerPack fills the row from a content item and
 * loads a StickerPack's background URL through the shared ImageLoader. recycle cancels that load
 * when the row is reused. Touch handling defers to an optional GestureDetector.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellario.neon.store.model.ContentItem;
import com.pellario.neon.store.model.StickerPack;

/**
 * A store row for one sticker pack: its picture beside its title and description. Touches go to
 * the gesture detector set on it.
 */
public class StickerPackView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView descriptionView;
    private GestureDetector gestureDetector;

    public StickerPackView(Context context) {
        this(context, null);
    }

    public StickerPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 64 dp to pixels: at density 2.0 this gives 128 pixels for both sides.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        texts.addView(titleView);
        texts.addView(descriptionView);
        // A width of 0 with weight 1 lets the text column fill whatever width the picture leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setStickerPack(ContentItem item) {
        // Clears the old picture first, so a reused row does not show another pack's image while
        // loading or when this pack has no URL.
        imageView.setImageDrawable(null);
        if (item instanceof StickerPack) {
            StickerPack pack = (StickerPack) item;
            titleView.setText(pack.title);
            descriptionView.setText(pack.description);
            if (pack.backgroundUrl != null && pack.backgroundUrl.length() > 0) {
                ImageLoader.getInstance().displayImage(pack.backgroundUrl, imageView);
            }
        } else {
            // Items that are not sticker packs show only their name and an empty description.
            titleView.setText(item.name);
            descriptionView.setText(null);
        }
    }

    public void setGestureDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // With a detector set, every event is consumed even when the detector ignores it, so the
        // row still gets the rest of the gesture. Without a detector, the default LinearLayout
        // handling decides.
        return gestureDetector != null || super.onTouchEvent(event);
    }

    /** Stops a picture load still running for this view. */
    public void recycle() {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }
}
