/*
 * ConditionalTask that resubmits this channel's posts in any state other than Unspecified, the
 * same posts PendingPostsStatusUpdater counts as errors. It waits until the channel loader has a
 * settled existence state. Then it swaps the error banner for the uploading banner, collects those
 * posts and submits two batch requests to the model. It returns true after submitting and false
 * while exists is MAYBE.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.PendingPost;
import com.pellario.neon.model.PostState;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects this channel's pending posts and passes two requests built from them to the model's
 * submit: one holding id filters, one holding post content.
 */
final class PendingPostsTask extends ConditionalTask {



    final ViewOwnedChannelActivity activity;



    PendingPostsTask(ViewOwnedChannelActivity viewOwnedChannelActivity)
    {
        this.activity = viewOwnedChannelActivity;
    }



    @Override
    protected final boolean attempt() throws TaskException
    {
        boolean shouldEmitState = false;

        if (activity.channelLoader.get().exists != TriState.MAYBE)
        {
            activity.hideErrorState();
            activity.showUploadingState();

            final List<JSONObject> deleteFilters = new LinkedList<>();
            final List<JSONObject> recipes = new LinkedList<>();

            final List<PendingPost> list = activity.channelLoader2.get();
            for (final PendingPost channelPost : list)
            {
                if (channelPost.channelUri.equals(activity.getChannelUri()) && channelPost.state != PostState.Unspecified)
                {
                    try {
                        final JSONObject filter = new JSONObject();
                        // Each filter carries only the post id and pairs with the content object
                        // built below.
                        filter.put("id", channelPost.id);

                        deleteFilters.add(filter);

                        final JSONObject input = new JSONObject();
                        input.put("title", channelPost.title);

                        String postText = channelPost.content;

                        // Content longer than 400 chars is cut to its first 400, so a 450-char
                        // post sends chars 0 to 399.
                        if (postText.length() > 400)
                            postText = postText.substring(0, 400);

                        input.put("content", postText);
                        input.put("channelUri", channelPost.channelUri);
                        // imagePath is added only when it is non-null and not blank, and imageHash
                        // only alongside a path.
                        if (channelPost.imagePath != null && !StringUtils.isBlank(channelPost.imagePath))
                        {
                            input.put("imagePath", channelPost.imagePath);
                            if (!StringUtils.isBlank(channelPost.imageHash))
                                input.put("imageHash", channelPost.imageHash);
                        }

                        recipes.add(input);
                    }
                    catch (JSONException e)
                    {
                        Logger.error(e);
                    }
                }
            }
            // Both requests are submitted even when the lists are empty, for example when no post
            // of this channel qualifies.
            BbmApplication.getAdsModel().submit(CallStateHolder.userBatchRequest(deleteFilters, "pendingPost"));
            BbmApplication.getAdsModel().submit(CallStateHolder.channelBatchRequest(recipes, "pendingPost"));

            shouldEmitState = true;
        }

        return shouldEmitState;
    }
}
