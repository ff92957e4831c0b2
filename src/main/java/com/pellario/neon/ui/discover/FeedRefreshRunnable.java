package com.pellario.neon.ui.discover;

/**
 * The queued feeds refresh: it clears the queue, stops the refresh spinner and reloads the feeds;
 * a forced one reloads every feed, else only the one shown. A refresh the user asked for goes to
 * the top of the list.
 */
final class FeedRefreshRunnable implements Runnable {
    final UpdatesFragment fragment;
    final boolean forceReload;
    final boolean userInitiated;

    FeedRefreshRunnable(UpdatesFragment fragment, boolean forceReload, boolean userInitiated) {
        this.fragment = fragment;
        this.forceReload = forceReload;
        this.userInitiated = userInitiated;
    }

    @Override
    public final void run() {
        UpdatesFragment.clearPendingRefresh(fragment);
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        if (forceReload || fragment.updateType == null) {
            fragment.allFeedsSource.refresh();
            fragment.contactsFeedsSource.refresh();
            fragment.channelsFeedsSource.refresh();
        } else {
            switch (fragment.updateType) {
                case CONTACTS:
                    fragment.contactsFeedsSource.refresh();
                    break;
                case CHANNELS:
                    fragment.channelsFeedsSource.refresh();
                    break;
                default:
                    fragment.allFeedsSource.refresh();
                    break;
            }
        }
        if (userInitiated && fragment.feedsList != null) {
            UpdatesFragment.scrollToTop(fragment, 0);
        }
    }
}
