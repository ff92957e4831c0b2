package com.pellario.neon.ui.discover;

/**
 * The next try of the smooth scroll to the top of the feeds list.
 */
final class ScrollToTopRunnable implements Runnable {
    final UpdatesFragment fragment;
    final int attempt;

    ScrollToTopRunnable(UpdatesFragment fragment, int attempt) {
        this.fragment = fragment;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        if (fragment.feedsList != null) {
            UpdatesFragment.scrollToTop(fragment, attempt + 1);
        }
    }
}
