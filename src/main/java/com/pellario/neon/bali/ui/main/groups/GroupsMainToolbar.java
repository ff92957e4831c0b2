package com.pellario.neon.bali.ui.main.groups;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.Toolbar;

public class GroupsMainToolbar extends Toolbar {
    public GroupsMainToolbar(Context context) {
        super(context);
    }

    public GroupsMainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
