package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ListHeaderView extends LinearLayout {
    public ListHeaderView(Context context) {
        super(context);
    }

    public ListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
