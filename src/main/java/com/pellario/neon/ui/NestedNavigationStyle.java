package com.pellario.neon.ui;

import com.pellario.neon.R;

/**
 * How a screen one level down comes in: it slides in from the right and pushes the one before
 * out to the left.
 */
public class NestedNavigationStyle extends RootNavigationStyle {
    public NestedNavigationStyle() {
        super(R.anim.in_from_right, R.anim.out_to_left);
    }
}
