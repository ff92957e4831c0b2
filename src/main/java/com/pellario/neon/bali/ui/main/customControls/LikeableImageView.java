package com.pellario.neon.bali.ui.main.customControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The like (hype) icon of a post: its drawable's selected state shows whether the user likes it.
 */
public class LikeableImageView extends ImageView {

    public LikeableImageView(Context context) {
        super(context);
    }

    public LikeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
    }

    public boolean isLiked() {
        return isSelected();
    }
}
