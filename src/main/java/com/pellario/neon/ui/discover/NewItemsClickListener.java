package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * The new-updates button shows the held-back updates and goes to the top of the list.
 */
final class NewItemsClickListener implements View.OnClickListener {
    final UpdatesFragment fragment;

    NewItemsClickListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UpdatesFragment.refreshFeeds(fragment, 0L, true, false, true);
        UpdatesFragment.scrollToTop(fragment, 0);
    }
}
