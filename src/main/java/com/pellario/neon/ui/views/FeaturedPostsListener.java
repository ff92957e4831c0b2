/*
 * Reacts to a change in the owning ChannelsView's featured posts: it shows the spinner while the
 * task is pending, hides it once the task has settled, and asks the adapter to redraw. It does
 * nothing while the view has no posts.
 */
package com.pellario.neon.ui.views;

import android.view.View;

import com.pellario.neon.tasks.TaskException;

/**
 * Follows the featured posts: hides the spinner once they are loaded and refreshes the list.
 */
public final class FeaturedPostsListener {
    private final ChannelsView view;

    public FeaturedPostsListener(ChannelsView view) {
        this.view = view;
    }

    public void onChanged() {
        if (view.posts == null) {
            return;
        }
        try {
            boolean loading = view.posts.isPending();
            if (view.spinner != null) {
                view.spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        } catch (TaskException e) {
            if (view.spinner != null) {
                view.spinner.setVisibility(View.GONE);
            }
        }
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }
}
