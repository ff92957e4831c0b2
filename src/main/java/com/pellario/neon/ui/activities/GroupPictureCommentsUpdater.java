/*
 * Background task that refreshes GroupPictureCommentsActivity from the repositories. It loads the
 * page map into the pager adapter, moves the pager to the current picture once, and updates the
 * toolbar count and header. It then fills the caption, date, like and comment count views for that
 * picture. It reads and writes the activity's fields directly, including refreshPending, which
 * records that the first pager jump has happened, so later runs keep the page the user is on.
 * Last, it clears the picture's notification and asks for picture updates.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.groups.GroupsPictureToolbar;
import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;

import java.util.List;

final class GroupPictureCommentsUpdater extends com.pellario.neon.tasks.BackgroundTask2 {

    final GroupPictureCommentsActivity activity;

    GroupPictureCommentsUpdater(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        super((byte) 0);
        activity = groupPictureCommentsActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        
            final com.google.common.collect.BiMap<Integer, String> map = this.activity.pageSource.get();
            // pos is the current picture's index in the sorted map, or null when that picture is
            // not in the map.
            Integer pos = map.inverse().get(this.activity.pictureUri.get());
            if (map != null && !map.isEmpty()) {
                com.pellario.neon.ui.activities.CommentsPagerAdapter pagerAdapter = this.activity.pagerAdapter;
                // The adapter gets its own copy of the map. notifyDataSetChanged then makes the
                // pager ask getItemPosition where each existing fragment now belongs.
                pagerAdapter.pictureUris = com.google.common.collect.HashBiMap.create(map);
                pagerAdapter.notifyDataSetChanged();
            }
            // Picture no longer listed: stay on the page the pager already shows
            if (pos == null && this.activity.refreshPending) {
                pos = this.activity.pager.getCurrentItem();
            }
            if (pos != null) {
                GroupPictureCommentsActivity commentsActivity = this.activity;
                int position = pos;
                Group group = BbmApplication.getGroupRepository().getGroup(commentsActivity.groupUri);
                int size = map.size();
                // remaining counts the pictures from this position to the end. With 10 pictures
                // and position 3 it is 7, and it is formatted with remaining then size into
                // group_picture_roll_count.
                int remaining = size - position;
                GroupsPictureToolbar toolbar = commentsActivity.toolbar;
                // The header is set only for a non-null group that the user has joined, and only
                // when the toolbar has a header view.
                if (group != null && group.joined == TriState.YES && toolbar.groupHeader != null) {
                    toolbar.groupHeader.setContent(group);
                }
                toolbar.countView.setText(String.format(toolbar.getResources().getString(R.string.group_picture_roll_count), Integer.valueOf(remaining),
                        Integer.valueOf(size)));
                // finish runs only when there are no pictures and the position is 0, and the rest
                // of this method still runs after it.
                if (remaining == 0 && size == 0) {
                    commentsActivity.finish();
                }
                // The jump to pos happens once, followed by markRefreshPending. While
                // refreshPending is set, later runs skip the jump.
                if (!this.activity.refreshPending) {
                    this.activity.pager.setCurrentItem(pos);
                    GroupPictureCommentsActivity.markRefreshPending(this.activity);
                }
            }
            // The picture is read again on every run, so the caption, date and like views reflect
            // the repository's current data.
            this.activity.picture = BbmApplication.getGroupRepository().getPicture(this.activity.pictureUri.get(), this.activity.groupUri);
            this.activity.captionText.setVisibility(!TextUtils.isEmpty(this.activity.picture.caption) ? View.VISIBLE : View.GONE);
            this.activity.captionText.setText(this.activity.picture.caption);
            // The caption's line mode follows keyboardShown, which CommentsTitleClickListener
            // toggles, and a new listener is attached on each run.
            this.activity.captionText.setSingleLine(this.activity.keyboardShown);
            this.activity.captionText.setOnClickListener(new CommentsTitleClickListener(this));
            this.activity.dateAddedText.setText(GroupPictureCommentsActivity.formatAddedText(this.activity, this.activity.picture));
            this.activity.likeImage.setVisibility(this.activity.picture.liked ? View.VISIBLE : View.GONE);
            // The count comes from the same observePictureComments source that
            // CommentsListLoadTask uses. Zero hides the counter and sets empty text.
            int count =  ((List) BbmApplication.getModels().groupRepository.observePictureComments(this.activity.pictureUri.get()).get()).size();
            this.activity.commentCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            this.activity.commentCountText.setText(count > 0 ? Integer.toString(count) : "");
            // An empty comment list always hides the list. A non-empty list is shown again from
            // GONE only when the picture's showComments is set, so a list the user hid otherwise
            // stays hidden.
            if (this.activity.comments.getList().isEmpty()) {
                this.activity.commentList.setVisibility(View.GONE);
            }
            else if (this.activity.commentList.getVisibility() == View.GONE && this.activity.picture.showComments) {
                this.activity.commentList.setVisibility(View.VISIBLE);
            }
            // The notification keyed by this picture URI and "groupPictureUri" is cleared, because
            // the picture is now open on screen.
            BbmApplication.getNotificationManager().clear(GroupUtils.buildIgnoreNotificationKey(this.activity.pictureUri.get(), "groupPictureUri"));
            GroupPictureCommentsActivity.requestPictureUpdates(this.activity.picture);
    }
}
