package com.pellario.neon.ui;

import com.pellario.neon.R;

/**
 * How a screen at the top of its hierarchy comes in: it fades in over the one before.
 */
public class RootNavigationStyle {
    public final int enterAnimation;
    public final int exitAnimation;

    public RootNavigationStyle() {
        this(R.anim.fade_and_scale_in, R.anim.fade_out);
    }

    protected RootNavigationStyle(int enterAnimation, int exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }
}
