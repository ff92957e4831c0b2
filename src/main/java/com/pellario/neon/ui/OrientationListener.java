package com.pellario.neon.ui;

/**
 * Told by an EmoticonInputPanel whether its lower panel (keyboard, pickers or share views) is
 * shown; screens use it to hide or show their bars in landscape.
 */
public interface OrientationListener {

    void onVisibilityChanged(boolean shown);
}
