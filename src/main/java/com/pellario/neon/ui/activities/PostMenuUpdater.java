/*
 * Conditional task that sets the visibility of the single-post menu items once the data it needs
 * is known; attempt returns false to be retried and true when finished. Preview mode waits on the
 * post's syncState and, once synced, shows join and preview and hides report, remove-report and
 * both repost items. Otherwise it waits for both channelInfo and postData to leave MAYBE, then
 * sets repost, share and report visibility from ownership, sharing restriction, flag state and
 * call to action. Each item lookup is null-checked, so a menu that lacks an item is skipped.
 */
package com.pellario.neon.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.model.Post;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

/**
 * Updates the post's menu items once the channel and post have loaded.
 */
final class PostMenuUpdater extends ConditionalTask {
    final ViewChannelPostActivity activity;
    final Menu menu;

    PostMenuUpdater(ViewChannelPostActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        if (activity.isPreview) {
            Post post = activity.adsModel.getPost(ChannelUtils.joinWithPipe(activity.getChannelId(), activity.postKey));
            // MAYBE means the sync is still pending, so returning false keeps the task scheduled.
            if (post.syncState == TriState.MAYBE) {
                return false;
            }
            // This is the same unavailable rule as in PostFetchTask, and it finishes the task. Any
            // other state that is not YES also finishes it, without touching the menu.
            if (ChannelUtils.isNetworkAvailable(activity) && post.syncState == TriState.NO && activity.channelInfo != null && (activity.channelInfo.isSubscribed || activity.channelInfo.isOwner)) {
                ViewChannelPostActivity.resetViews(activity);
                activity.onPostUnavailable();
                return true;
            } else if (post.syncState != TriState.YES) {
                return true;
            } else {
                MenuItem joinItem = menu.findItem(R.id.menu_join);
                if (joinItem != null) {
                    joinItem.setVisible(true);
                }

                MenuItem previewItem = menu.findItem(R.id.menu_preview);
                if (previewItem != null) {
                    previewItem.setVisible(true);
                }

                MenuItem reportPostItem = menu.findItem(R.id.menu_report_post);
                if (reportPostItem != null) {
                    reportPostItem.setVisible(false);
                }

                MenuItem removeReportItem = menu.findItem(R.id.menu_remove_report_post);
                if (removeReportItem != null) {
                    removeReportItem.setVisible(false);
                }

                MenuItem repostButton = menu.findItem(R.id.button_repost);
                if (repostButton != null) {
                    repostButton.setVisible(false);
                }

                MenuItem forwardItem = menu.findItem(R.id.menu_repost);
                if (forwardItem != null) {
                    forwardItem.setVisible(false);
                }

                return true;
            }
        }
        // Null or MAYBE in either object means the data has not loaded yet, so the task retries.
        if (activity.channelInfo == null || activity.channelInfo.exists == TriState.MAYBE || activity.postData == null || activity.postData.exists == TriState.MAYBE) {
            return false;
        }
        boolean removeReportVisible = false;
        // Forwarding is blocked for a non-owner in a sharing-restricted channel, in preview, or
        // when the call to action has text and a URL. Example: restricted and owner, not in
        // preview, with a plain call to action gives true.
        boolean allowForwarding = !(activity.channelInfo.sharingRestricted && !activity.channelInfo.isOwner || activity.isPreview || ChannelUtils.hasTextAndUrl(activity.postData.callToAction));
        MenuItem repostButton = menu.findItem(R.id.button_repost);
        if (repostButton != null) {
            repostButton.setVisible(allowForwarding);
        }
        MenuItem repostMenuItem = menu.findItem(R.id.menu_repost);
        if (repostMenuItem != null) {
            repostMenuItem.setVisible(allowForwarding);
        }
        // Share depends only on the restriction and ownership, so an owner can always share.
        boolean shareAllowed = !activity.channelInfo.sharingRestricted || activity.channelInfo.isOwner;
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        if (shareItem != null) {
            shareItem.setVisible(shareAllowed);
        }

        // Owners never see report items. For non-owners, report shows when the post is unflagged
        // and remove-report when it is flagged, so exactly one of the two is visible.
        boolean canReport = !activity.channelInfo.isOwner;
        boolean reportVisible = canReport && !activity.postData.flagged;
        MenuItem reportPostButton = menu.findItem(R.id.menu_report_post);
        if (reportPostButton != null) {
            reportPostButton.setVisible(reportVisible);
        }
        if (canReport && activity.postData.flagged) {
            removeReportVisible = true;
        }
        MenuItem removeReportButton = menu.findItem(R.id.menu_remove_report_post);
        if (removeReportButton != null) {
            removeReportButton.setVisible(removeReportVisible);
        }
        return true;
    }
}
