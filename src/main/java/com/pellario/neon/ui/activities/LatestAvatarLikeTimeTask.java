/*
 * Finds, on a background task, the newest timestamp among the FeedNotification entries of kind
 * Avatar in the list returned for the user's URI. It returns -1 when the list is null, empty, or
 * holds no Avatar entry.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.ChangeKind;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.Iterator;
import java.util.List;

final class LatestAvatarLikeTimeTask extends BackgroundTask {
    final FeedsLikesNotificationActivity activity;

    LatestAvatarLikeTimeTask(FeedsLikesNotificationActivity feedsLikesNotificationActivity) {
        super((byte) 0);
        this.activity = feedsLikesNotificationActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        long latest = -1;
        List list = (List) BbmApplication.getAdsModel().getFriendList(BbmApplication.getAdsModel().getUserUri()).get();
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                // current carries the largest Avatar timestamp so far and is copied back to latest
                // at the end of each pass, so the value returned when the iterator runs out is the
                // maximum. For example, Avatar entries at 5 and 9 plus a DisplayName entry at 12
                // give 9.
                long current = latest;
                if (!it.hasNext()) {
                    return Long.valueOf(current);
                }
                FeedNotification feedNotification = (FeedNotification) it.next();
                if (feedNotification.kind == ChangeKind.Avatar && feedNotification.timestamp > current) {
                    current = feedNotification.timestamp;
                }
                latest = current;
            }
        } else {
            return Long.valueOf(-1);
        }
    }
}
