package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SettingCompoundButton extends LinearLayout {
    public SettingCompoundButton(Context context) {
        super(context);
    }

    public SettingCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
