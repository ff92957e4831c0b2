package com.pellario.neon.bali.ui.main.customControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A post's like (or call-to-action) button: its selected state shows whether the user likes it.
 */
public class LikeableButton extends Button {

    public LikeableButton(Context context) {
        super(context);
    }

    public LikeableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
    }
}
