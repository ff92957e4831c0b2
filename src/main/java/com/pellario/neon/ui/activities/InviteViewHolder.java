/*
 * Holds the views of one InviteActivity row so they can be reached again without lookups; the
 * fields are filled in by whoever builds the row.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pellario.neon.ui.InlineImageTextView;

final class InviteViewHolder {
    final InviteActivity activity;
    LinearLayout container;
    ImageView icon;
    ProgressBar progress;
    InlineImageTextView text;
    View root;

    InviteViewHolder(final InviteActivity inviteActivity) {
        this.activity = inviteActivity;
    }
}
