package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmoticonPanelViewLayout extends LinearLayout {
    public EmoticonPanelViewLayout(Context context) {
        super(context);
    }

    public EmoticonPanelViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
