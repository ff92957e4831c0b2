/*
 * On each tap, hands this listener to a new LikePictureTask and submits it through
 * ConditionalTask.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;

import com.pellario.neon.group.PostItem;
import com.pellario.neon.task.ConditionalTask;

final class ActionClickListener implements View.OnClickListener {
    final FeedAdapter  adapter;
    final PostItem     post;
    /**
     * Second key, with post.pictureId, for the groupRepository.getPicture lookup in
     * LikePictureTask.
     */
    final String       name;

    ActionClickListener(FeedAdapter adapter, PostItem post, String name) { this.adapter = adapter; this.post = post; this.name = name; }

    @Override
    public final void onClick(View view) {
        ConditionalTask.submit(new LikePictureTask(this));
    }
}
