/*
 * On each tap, submits a new GroupListTask that reads this listener's post, group id and contexts
 * when it runs.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pellario.neon.group.PostItem;
import com.pellario.neon.task.ConditionalTask;

final class GroupListClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final PostItem    post;
    final String      groupId;
    /**
     * Used to open the list comments and to load the deleted-list string; the toast itself is
     * shown on the adapter's context.
     */
    final Context     context;
    GroupListClickListener(FeedAdapter adapter, PostItem post, String groupId, Context context) { this.adapter = adapter; this.post = post; this.groupId = groupId; this.context = context; }

    @Override
    public final void onClick(View view) {
        ConditionalTask.submit(new GroupListTask(this));
    }
}
