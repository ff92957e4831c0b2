/*
 * Builds the two-section reports list in the background and starts the requests that load the
 * flagged entities. compute queries flagged posts and flagged post comments for the activity's
 * channel and stores both results on the activity. It adds one item per entry to section 0 for
 * posts or section 1 for comments, and collects pipe-joined entity keys. It then submits one batch
 * request for the post keys and one for the comment keys, each with its own cookie and callback.
 * The callbacks set the activity's loaded flags and rebind the adapter, which then shows only rows
 * whose entities exist.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FlaggedChannelPostComment;
import com.pellario.neon.model.FlaggedChannelPost;
import com.pellario.neon.model.RequestListElements;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.StringJoiner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelReportsLoader extends ItemListLoader<FriendGroup<ChannelReportsItem, Long>>
{
    final ChannelReportsActivity activity;

    ChannelReportsLoader(ChannelReportsActivity channelreportsactivity)
    {
        super();
        activity = channelreportsactivity;
    }

    @Override
    public final boolean shouldCache()
    {
        // Returns false so that this loader's results are not cached.
        return false;
    }

    @Override
    protected final List<FriendGroup<ChannelReportsItem, Long>> compute() throws TaskException {
        List<FriendGroup<ChannelReportsItem, Long>> sections = new ArrayList<>();
        // Keys 0 and 1 select the posts and comments headers in the adapter's bindHeader, and both
        // sections are added even when they are empty.
        FriendGroup postSection = new FriendGroup<>(Long.valueOf(0L));
        FriendGroup commentSection = new FriendGroup<>(Long.valueOf(1L));
        sections.add(postSection);
        sections.add(commentSection);
        activity.channelReportsResult = BbmApplication.getAdsModel().queryFlaggedChannelPosts(activity.getChannelUri());
        activity.itemReportsResult = BbmApplication.getAdsModel().queryFlaggedChannelPostComments(activity.getChannelUri());
        // The empty layout is attached only when both result lists are empty and the grid has no
        // empty view yet, so this setup happens once.
        if (((List)activity.channelReportsResult.get()).isEmpty() && ((List)activity.itemReportsResult.get()).isEmpty() && activity.reportsGrid.getEmptyView() == null)
        {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.reportsGrid.setEmptyView(activity.emptyLayout);
        }
        List<JSONObject> commentKeys = new ArrayList<>();
        List<JSONObject> postKeys = new ArrayList<>();
        Iterator iterator = ((List)activity.channelReportsResult.get()).iterator();

        ChannelReportsItem item;
        JSONObject key;
        while (iterator.hasNext())
        {
            FlaggedChannelPost post = (FlaggedChannelPost)iterator.next();
            // Post items get an empty parentId, which the adapter uses to tell posts from
            // comments.
            item = new ChannelReportsItem(activity, post.id, "");
            postSection.items.add(item);

            try
            {
                key = new JSONObject();
                key.put("id", ChannelUtils.joinWithPipe(activity.getChannelUri(), post.id));
                postKeys.add(key);
            }
            catch (JSONException e)
            {
                // If a key cannot be built, the error is logged and the item stays in the section,
                // but its entity is not included in the batch request.
                Logger.logException(e);
            }
        }

        iterator = ((List)activity.itemReportsResult.get()).iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            FlaggedChannelPostComment comment = (FlaggedChannelPostComment)iterator.next();
            // Comment items store the post id as id and the comment id as parentId, the layout the
            // adapter's lookups expect.
            item = new ChannelReportsItem(activity, comment.postId, comment.id);
            commentSection.items.add(item);

            try
            {
                key = new JSONObject();
                key.put("id", StringJoiner.joinWithPipes(activity.getChannelUri(), comment.postId, comment.id));
                commentKeys.add(key);
            }
            catch (JSONException e)
            {
                Logger.logException(e);
            }
        } while (true);

        // Each cookie is the channel URI followed by a fresh random UUID, so the two requests get
        // distinct cookies. Each callback is registered under its cookie before its request is
        // submitted. This step needs the fetchTask channel to be available.
        String cookie = (new StringBuilder()).append(activity.fetchTask.get().uri).append(UUID.randomUUID().toString()).toString();
        // The second argument names the entity type of the batch, here posts; the comment batch
        // below uses "comment".
        RequestListElements reqListElems = RequestFactory.commentBatchRequest(postKeys, "post");
        reqListElems.setCookie(cookie);
        ChannelReportsPostCallback postCallback = new ChannelReportsPostCallback(this);
        postCallback.register(cookie, activity);
        ((EntityStore)BbmApplication.getAdsModel()).submit(reqListElems);
        cookie = (new StringBuilder()).append(activity.fetchTask.get().uri).append(UUID.randomUUID().toString()).toString();
        reqListElems = RequestFactory.commentBatchRequest(commentKeys, "comment");
        reqListElems.setCookie(cookie);
        ChannelReportsCommentCallback commentCallback = new ChannelReportsCommentCallback(this);
        commentCallback.register(cookie, activity);
        ((EntityStore)BbmApplication.getAdsModel()).submit(reqListElems);
        return sections;
    }
}
