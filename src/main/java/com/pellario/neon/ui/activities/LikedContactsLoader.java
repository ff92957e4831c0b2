/*
 * Copies user URIs from the activity's likes query into likedContacts once that query has
 * finished, skipping empty and duplicate URIs, then refreshes the contacts adapter.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.model.FeedLike;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

import java.util.Iterator;
import java.util.List;

final class LikedContactsLoader extends ConditionalTask {
    final FeedsLikesContactDetailActivity activity;

    LikedContactsLoader(FeedsLikesContactDetailActivity feedsLikesContactDetailActivity) {
        this.activity = feedsLikesContactDetailActivity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        // With no likes loader, the method returns true without touching the list. A pending
        // loader returns false before any change is made.
        if (this.activity.likesLoader == null) {
            return true;
        }
        if (this.activity.likesLoader.isPending()) {
            return false;
        }
        Iterator it = ((List) this.activity.likesLoader.get()).iterator();
        while (it.hasNext()) {
            String userUri = ((FeedLike) it.next()).userUri;
            // The contains check means a repeated run over the same likes adds nothing, though
            // each check scans the whole list.
            if (!TextUtils.isEmpty(userUri) && !this.activity.likedContacts.contains(userUri)) {
                this.activity.likedContacts.add(userUri);
            }
        }
        this.activity.contactsAdapter.notifyDataSetChanged();
        return true;
    }
}
