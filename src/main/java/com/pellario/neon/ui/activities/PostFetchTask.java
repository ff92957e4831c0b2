/*
 * Background task that loads the post shown in the single-post view and binds its fields to the
 * screen. In preview mode it reads the post from the model by the pipe-joined channel id and post
 * id and judges by syncState. Otherwise it reads the post from the cached channel post list and
 * judges by exists. Each path ends by binding the post, resetting the views and marking the post
 * unavailable, or showing the load failure.
 */
package com.pellario.neon.ui.activities;

import java.util.ArrayList;
import java.util.List;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ChannelMarkPostsAsReadRequest;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Post;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

/**
 * Loads the shown post and binds it to the post view.
 */
final class PostFetchTask extends BackgroundTask2 {
    final ViewChannelPostActivity activity;
    final String postId;

    PostFetchTask(ViewChannelPostActivity activity, String postId) {
        super((byte) 0);
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    protected final void execute() throws TaskException {
        if (activity.isPreview) {
            Post post = activity.adsModel.getPost(ChannelUtils.joinWithPipe(activity.getChannelId(), postId));
            // Unavailable only when online, the sync state is NO and the loaded channel is
            // subscribed or owned. A YES sync binds the post, and anything else, such as offline
            // or MAYBE, shows the load failure.
            if (ChannelUtils.isNetworkAvailable(activity) && post.syncState == TriState.NO && activity.channelInfo != null && (activity.channelInfo.isSubscribed || activity.channelInfo.isOwner)) {
                ViewChannelPostActivity.resetViews(activity);
                activity.onPostUnavailable();
            } else if (post.syncState == TriState.YES) {
                activity.bindPost(post.images, post.title, post.content, post.hyped, post.likeCount, post.commentCount, post.readCount, post.timePosted, post.flagged, post.flagCount, post.callToAction, post.video);
            } else {
                ViewChannelPostActivity.showLoadFailure(activity);
            }
        } else {
            // The looked-up post is kept on activity.postData, which PostMenuUpdater also reads.
            activity.postData = activity.adsModel.cachedChannelPost(activity.getChannelId(), true).getItem(postId);
            if (activity.postData.exists == TriState.YES) {
                // An unread post in a subscribed channel is marked read with a one-id request
                // before it is shown.
                if (!activity.postData.isRead && activity.channelInfo != null && activity.channelInfo.isSubscribed) {
                    List<String> postIds = new ArrayList<String>();
                    postIds.add(postId);
                    ChannelMarkPostsAsReadRequest request = CallStateHolder.channelMarkPostsAsRead(activity.getChannelId(), postIds);
                    ((EntityStore) activity.adsModel).submit(request);
                }
                ViewChannelPostActivity.showPostContent(activity);
                activity.bindPost(activity.postData.images, activity.postData.title, activity.postData.content, activity.postData.hyped, activity.postData.likeCount, activity.postData.commentCount, activity.postData.readCount, activity.postData.timePosted, activity.postData.flagged, activity.postData.flagCount, activity.postData.callToAction, activity.postData.video);
            } else if (activity.isDataLoaded) {
                ViewChannelPostActivity.resetViews(activity);
                activity.onPostUnavailable();
            } else {
                ViewChannelPostActivity.showLoadFailure(activity);
            }
        }
    }
}
