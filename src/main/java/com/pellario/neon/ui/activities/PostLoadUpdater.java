/*
 * Background task that re-reads the single-post view's channelInfo and derives the preview flag
 * and the comment controls from it. Preview means neither subscribed nor owner, and the flag is
 * pushed into the comments adapter's config. A subscriber also sends a mark-visited request on
 * each run. Controls change only when the channel exists or in preview: enabled comments wire the
 * listeners and show the comment widgets, disabled comments hide them and detach the list adapter,
 * owners see the read count, and a lock is applied last.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ChannelMarkAsVisitedRequest;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Reloads the channel and sets up the comment controls of the post view.
 */
final class PostLoadUpdater extends BackgroundTask2 {
    final ViewChannelPostActivity activity;

    PostLoadUpdater(ViewChannelPostActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        activity.channelInfo = activity.adsModel.getChannel(activity.getChannelId());
        // Example: subscribed false and owner false gives preview true; if either is true, preview
        // is false.
        activity.isPreview = !activity.channelInfo.isSubscribed && !activity.channelInfo.isOwner;
        if (activity.commentsAdapter != null) {
            activity.commentsAdapter.config = activity.isPreview;
        }
        if (activity.channelInfo.isSubscribed) {
            ChannelMarkAsVisitedRequest request = CallStateHolder.channelMarkAsVisited(activity.channelInfo.uri);
            ((EntityStore) BbmApplication.getAdsModel()).submit(request);
        }
        if (activity.channelInfo.exists == TriState.YES || activity.isPreview) {
            if (activity.channelInfo.commentsEnabled) {
                activity.messageInput.setOnEditorActionListener(new ChannelCommentEditorActionListener(activity));
                activity.messageImage.setOnClickListener(new ShowCommentsClickListener(activity));
                activity.commentsButton.setOnClickListener(new ReplyClickListener(activity));
                // Focus is dropped from the message field while its panel is not shown.
                if (activity.inputPanel.getVisibility() != View.VISIBLE) {
                    activity.messageInput.clearFocus();
                }
                // The input panel is shown only when comments are neither locked nor in preview;
                // this branch never hides it.
                if (!(activity.channelInfo.commentsLocked || activity.isPreview)) {
                    activity.inputPanel.setVisibility(View.VISIBLE);
                }
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.commentsCountText.setVisibility(View.VISIBLE);
                activity.commentsButton.setVisibility(View.VISIBLE);
                activity.commentsDisabledText.setVisibility(View.GONE);
            } else {
                activity.inputPanel.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.commentsCountText.setVisibility(View.GONE);
                activity.commentsButton.setVisibility(View.GONE);
                // The disabled notice appears only when the channel exists (YES), so a preview of
                // a channel not confirmed to exist gets no notice.
                if (activity.channelInfo.exists == TriState.YES) {
                    activity.commentsDisabledText.setVisibility(View.VISIBLE);
                }
                activity.messageInput.clearFocus();
                activity.commentsListView.setAdapter(null);
            }
            if (activity.channelInfo.isOwner) {
                activity.readButton.setVisibility(View.VISIBLE);
                activity.readCountText.setVisibility(View.VISIBLE);
            }
            // Runs after the enabled or disabled branch, so a locked channel always ends with the
            // input hidden and the comments button not clickable; the lock flag is also copied
            // into the adapter's dataManager.
            if (activity.channelInfo.commentsLocked) {
                activity.inputPanel.hideLowerPanel();
                activity.inputPanel.setVisibility(View.GONE);
                activity.commentsButton.setClickable(false);
                if (activity.commentsAdapter != null) {
                    activity.commentsAdapter.dataManager = activity.channelInfo.commentsLocked;
                }
            }
        }
    }
}
