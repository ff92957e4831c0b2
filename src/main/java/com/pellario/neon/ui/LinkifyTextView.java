package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinkifyTextView extends TextView {
    public LinkifyTextView(Context context) {
        super(context);
    }

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
