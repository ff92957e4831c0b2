/*
 * Touch listener type with one extra method, runScrollCheck.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

interface ScrollTouchListener extends View.OnTouchListener {
    void runScrollCheck();
}
