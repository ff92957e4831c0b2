package com.pellario.neon.bali.ui.main.base;

import android.app.Activity;

/**
 * A screen that names the screen its up button leads to.
 */
public class BaseActivity extends BaseActivity2 {
    public BaseActivity() {
        this(null);
    }

    public BaseActivity(Class<? extends Activity> parentActivity) {
        super(parentActivity);
    }
}
