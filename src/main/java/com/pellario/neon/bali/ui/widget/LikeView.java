/*
 * A feed item's like icon; it adds nothing to LikeableImageView and only passes both view
 * constructors through.
 */
package com.pellario.neon.bali.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pellario.neon.bali.ui.main.customControls.LikeableImageView;

/**
 * The like icon of a feed item.
 */
public class LikeView extends LikeableImageView {

    public LikeView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one that layout inflation calls.
     */
    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
