/*
 * Gives the activity an empty FrameLayout content view whose id is kept in layoutId.
 */
package com.pellario.neon.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pellario.neon.bali.ui.main.base.BaseActivity2;

// Test activity to be used for testing BBM Fragments.
public class BBMFragmentTestActivity extends BaseActivity2
{
    private int layoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(this);
        // On API 17 and later the id comes from View.generateViewId; older versions use a fixed
        // constant.
        layoutId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.generateViewId() : 0x12345678;
        layout.setId(layoutId);

        setContentView(layout);
    }
}
