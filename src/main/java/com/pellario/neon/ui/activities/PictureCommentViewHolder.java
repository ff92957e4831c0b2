/*
 * Holds the avatar, message, name and date views of one comment row, along with the
 * CommentsAdapter that created it.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;

public final class PictureCommentViewHolder {

    AvatarView avatar;
    InlineImageTextView message;
    InlineImageTextView name;
    TextView date;
    final CommentsAdapter adapter;

    protected PictureCommentViewHolder(CommentsAdapter commentsAdapter) {
        adapter = commentsAdapter;
    }
}
