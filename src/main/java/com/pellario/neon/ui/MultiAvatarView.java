package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;

public class MultiAvatarView extends AvatarView {
    public MultiAvatarView(Context context) {
        super(context);
    }

    public MultiAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
