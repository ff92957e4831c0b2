package com.pellario.neon.ui.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the new-updates button has shrunk away, it leaves the layout.
 */
final class HideAnimationListener extends AnimatorListenerAdapter {
    final UpdatesFragment fragment;

    HideAnimationListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A show that started meanwhile enabled the button again; it stays.
        if (fragment.newFeedItemsRefreshButton != null && !fragment.newFeedItemsRefreshButton.isEnabled()) {
            fragment.newFeedItemsRefreshButton.setVisibility(View.GONE);
        }
    }
}
