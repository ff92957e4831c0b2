package com.pellario.neon.bali.ui.main.base;

import android.app.Activity;
import android.view.WindowManager;

import com.pellario.neon.R;
import com.pellario.neon.ui.RootNavigationStyle;

/**
 * A screen that names the screen its up button leads to. Before super.onCreate it may set how it
 * comes in: prepareWindow, setNavigationStyle, prepareTheme and prepareTransitions, in that order.
 */
public class BaseActivity extends BaseActivity2 {
    private RootNavigationStyle navigationStyle = new RootNavigationStyle();

    public BaseActivity() {
        this(null);
    }

    public BaseActivity(Class<? extends Activity> parentActivity) {
        super(parentActivity);
    }

    /**
     * The keyboard stays hidden until a field is touched.
     */
    public final void prepareWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public final void setNavigationStyle(RootNavigationStyle style) {
        navigationStyle = style;
    }

    public final void prepareTheme() {
        setTheme(R.style.BBMAppTheme);
    }

    public final void prepareTransitions() {
        overridePendingTransition(navigationStyle.enterAnimation, navigationStyle.exitAnimation);
    }
}
