/*
 * On tap, opens the comments for the post's picture through GroupUtils.openPictureComments,
 * passing the context, shareText and pictureId.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pellario.neon.group.PostItem;
import com.pellario.neon.util.GroupUtils;

final class ShareClickListener implements View.OnClickListener {
    final FeedAdapter  adapter;
    final Context      context;
    /**
     * Stored at construction and forwarded unchanged on every click.
     */
    final String       shareText;
    final PostItem     post;

    ShareClickListener(FeedAdapter adapter, Context context, String shareText, PostItem post) { this.adapter = adapter; this.context = context; this.shareText = shareText; this.post = post; }

    @Override
    public final void onClick(View view) {
        GroupUtils.openPictureComments(this.context, this.shareText, this.post.pictureId);
    }
}
