/*
 * Toggles a liked-feeds row's image between expanded and collapsed on each click. The holder's
 * expanded flag is the only record of which state the row is in, and the adapter's RecyclerView is
 * handed to the animation helper with each call.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.bali.ui.helpers.ViewAnimationHelper;

final class ExpandToggleListener implements View.OnClickListener {
    final LikesNotificationViewHolder holder;

    ExpandToggleListener(LikesNotificationViewHolder likesNotificationViewHolder) {
        this.holder = likesNotificationViewHolder;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.expanded) {
            ViewAnimationHelper.collapse(this.holder.imageView, this.holder.adapter.recyclerView, true);
            // The flag is flipped only after the animation call, so the next click runs the
            // opposite animation.
            this.holder.expanded = false;
            return;
        }
        ViewAnimationHelper.expand(this.holder.imageView, this.holder.adapter.recyclerView, true);
        this.holder.expanded = true;
    }
}
