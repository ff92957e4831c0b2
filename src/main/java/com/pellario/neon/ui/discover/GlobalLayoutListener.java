package com.pellario.neon.ui.discover;

import android.view.ViewTreeObserver;

/**
 * A new layout of the feeds page (the keyboard or the emoticon panel opened or closed) can move
 * the list, so the scroll check runs again.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UpdatesFragment fragment;

    GlobalLayoutListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.touchListener.runScrollCheck();
    }
}
