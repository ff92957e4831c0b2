/*
 * Opens the liked-contacts detail screen for one feed group. The non-empty user URIs of the
 * group's likes are passed as a string array extra under the key bbm.com.feedLikeUserList.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.model.FeedLike;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

final class OpenLikedContactsListener implements View.OnClickListener {
    final LikesNotificationViewHolder holder;
    /**
     * This is the position the row was bound at. The group is looked up again on click, so the
     * result follows whatever name feedNames holds there at that moment.
     */
    final int position;

    OpenLikedContactsListener(LikesNotificationViewHolder likesNotificationViewHolder, int position) {
        this.holder = likesNotificationViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.holder.adapter.activity, FeedsLikesContactDetailActivity.class);
        ArrayList arrayList = new ArrayList();
        // Expects groupedCallback to be set and the position's name to map to a group in the map.
        Iterator it = ((ArrayList) ((LinkedHashMap) this.holder.adapter.activity.groupedCallback.get()).get(this.holder.adapter.activity.feedNames.get(this.position))).iterator();
        while (it.hasNext()) {
            FeedLike feedLike = (FeedLike) it.next();
            if (!TextUtils.isEmpty(feedLike.userUri)) {
                arrayList.add(feedLike.userUri);
            }
        }
        // A group with no non-empty URIs starts no activity.
        if (!arrayList.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("bbm.com.feedLikeUserList", (String[]) arrayList.toArray(new String[arrayList.size()]));
            intent.putExtras(bundle);
            this.holder.adapter.activity.startActivity(intent);
        }
    }
}
