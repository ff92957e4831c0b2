/*
 * Holds the row views of one comment so GroupCommentsAdapter finds them once in createView and
 * reuses them, through the view tag, in every bindView.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;

public final class CommentViewHolder {
    final GroupCommentsAdapter adapter;
    AvatarView avatar;
    InlineImageTextView message;
    TextView date;
    InlineImageTextView name;

    protected CommentViewHolder(GroupCommentsAdapter groupCommentsAdapter) {
        this.adapter = groupCommentsAdapter;
    }
}
