/*
 * Binds one row of the liked-feeds list from the activity's grouped likes. A row shows up to four
 * liker avatars, a sentence naming the first liker and how many others liked the item, the first
 * like's date, and an image for photo or avatar changes. The row's group is found through
 * feedNames at the bound position, so bind depends on the same map and names the adapter counted.
 * Clicking the image toggles expansion through ExpandToggleListener, which reads and writes the
 * expanded field, and clicking the row opens the contacts list for the group.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.FeedLike;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

final class LikesNotificationViewHolder implements ItemBinder {
    final LikesNotificationAdapter adapter;
    public InlineImageTextView contentView;
    public LinearLayout avatarContainer;
    public TextView titleDateView;
    public ObservingImageView imageView;
    public View view;
    /**
     * Only ExpandToggleListener writes this flag. Neither bind nor recycle resets it, so a reused
     * holder keeps the previous row's state.
     */
    public boolean expanded;

    LikesNotificationViewHolder(LikesNotificationAdapter likesNotificationAdapter) {
        this.adapter = likesNotificationAdapter;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.view = layoutInflater.inflate(R.layout.item_liked_feeds, viewGroup, false);
        this.contentView = (InlineImageTextView) this.view.findViewById(R.id.liked_feeds_content);
        this.titleDateView = (TextView) this.view.findViewById(R.id.liked_feeds_title_date);
        this.avatarContainer = (LinearLayout) this.view.findViewById(R.id.liked_feeds_avatar_container);
        this.imageView = (ObservingImageView) this.view.findViewById(R.id.liked_feeds_imageView);
        return this.view;
    }

    @Override
    public final void bind(Object obj, int i) throws TaskException {
        // The obj argument is ignored and the group is looked up by position. An out-of-range
        // position or missing grouped data leaves the row's views as they were.
        if (i >= 0 && i < this.adapter.activity.feedNames.size() && this.adapter.activity.groupedCallback != null) {
            ArrayList arrayList = (ArrayList) ((LinkedHashMap) this.adapter.activity.groupedCallback.get()).get(this.adapter.activity.feedNames.get(i));
            if (arrayList != null && !arrayList.isEmpty()) {
                // The container is reused across binds, so old avatars are removed before new ones
                // are added.
                this.avatarContainer.removeAllViews();
                Iterator it = arrayList.iterator();
                int shown = 0;
                // At most four liker avatars are shown.
                while (it.hasNext()) {
                    FeedLike feedLike = (FeedLike) it.next();
                    Contact contact = BbmApplication.getAdsModel().getUser(feedLike.userUri);
                    AvatarView avatarView = new AvatarView(this.adapter.activity.getApplicationContext());
                    avatarView.setContent(contact);
                    avatarView.setLayoutParams(new LinearLayout.LayoutParams(this.adapter.activity.avatarSize, this.adapter.activity.avatarSize));
                    this.avatarContainer.addView(avatarView);
                    // For example, a group of six likes adds avatars for entries 0 to 3 and stops
                    // after the fourth, when next reaches 4.
                    int next = shown + 1;
                    if (next == 4) {
                        break;
                    }
                    shown = next;
                }
                FeedLike firstLike = (FeedLike) arrayList.get(0);
                // Avatars are already replaced here. But a first like or notification that isn't
                // YES clears text, date, image and listeners and returns.
                if (firstLike == null || firstLike.exists != TriState.YES) {
                    clearGroupDetails();
                    return;
                }
                String feedId = firstLike.recentUpdateId;
                FeedNotification notification = BbmApplication.getAdsModel().getRecentUpdate(feedId);
                if (notification.exists != TriState.YES) {
                    clearGroupDetails();
                    return;
                }
                String text = "";
                Contact liker = BbmApplication.getModels().bbmdsModel.getUser(firstLike.userUri);
                // otherCount excludes the first liker. For example, three likes give otherCount 2,
                // which selects the plural form for 2 and passes 2, the first liker's name and the
                // notification text as format arguments.
                int otherCount = arrayList.size() - 1;
                String displayName = ContactNames.getDisplayName(liker);
                // The image is hidden before the switch, so only the SharedPhoto and Avatar cases
                // can make it visible again.
                this.imageView.setVisibility(View.GONE);
                long latestAvatarLikeTime;
                switch (notification.kind) {
                    case PersonalMessage:
                        if (otherCount == 0) {
                            text = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_status_text, new Object[]{displayName, notification.text});
                        } else {
                            text = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_status_text, otherCount, new Object[]{Integer.valueOf(otherCount), displayName, notification.text});
                        }
                        break;
                    case DisplayName:
                        if (otherCount == 0) {
                            text = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_name_text, new Object[]{displayName, notification.text});
                        } else {
                            text = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_name_text, otherCount, new Object[]{Integer.valueOf(otherCount), displayName, notification.text});
                        }
                        break;
                    case SharedPhoto:
                        if (otherCount == 0) {
                            text = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_shared_photo_text, new Object[]{displayName});
                        } else {
                            text = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_shared_photo_text, otherCount, new Object[]{Integer.valueOf(otherCount), displayName});
                        }
                        // Without an image loader or an image path, the row keeps its text but
                        // shows no image, and the path is logged.
                        if (this.adapter.activity.imageLoader != null && !TextUtils.isEmpty(notification.imagePath)) {
                            this.imageView.setVisibility(View.VISIBLE);
                            this.adapter.activity.imageLoader.loadImage(notification.imagePath, this.imageView);
                            break;
                        }
                        Logger.logFormat("FeedsLikeNotification: cannot load the image path=%s", new Object[]{notification.imagePath});
                        break;
                    case Avatar:
                        if (otherCount == 0) {
                            text = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_avatar_text, new Object[]{displayName});
                        } else {
                            text = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_avatar_text, otherCount, new Object[]{Integer.valueOf(otherCount), displayName});
                        }
                        // For example, a latest time of 100 with a notification timestamp of 100
                        // shows the image, while 99 does not. A latest time of -1 never shows it.
                        latestAvatarLikeTime = this.adapter.activity.refreshCallback.get().longValue();
                        // Only the current avatar is shown, so older avatar likes get no image.
                        if (latestAvatarLikeTime != -1 && notification.timestamp >= latestAvatarLikeTime) {
                            this.imageView.setVisibility(View.VISIBLE);
                            this.imageView.setObservableImage(BbmApplication.getAdsModel().getAvatarForUser(BbmApplication.getAdsModel().getCurrentUser()));
                        }
                        break;
                    default:
                        break;
                }
                // An unhandled kind leaves text empty, so the content view keeps whatever the
                // previous row bound there, while the date and listeners are still set.
                if (!TextUtils.isEmpty(text)) {
                    this.contentView.setText(text);
                }
                // The date is taken from the first like, not from the notification.
                this.titleDateView.setText(TimeFormatter.formatDate(this.adapter.activity.getApplicationContext(), firstLike.timestamp));
                this.imageView.setOnClickListener(new ExpandToggleListener(this));
                // The listener keeps the position and looks up the group again when clicked, so it
                // reads whatever feedNames holds at that position at that time.
                this.view.setOnClickListener(new OpenLikedContactsListener(this, i));
            }
        }
    }

    /**
     * Removing both click listeners stops a cleared row from expanding its image or opening the
     * contacts list.
     */
    private void clearGroupDetails() {
        this.contentView.setText("");
        this.titleDateView.setText("");
        this.imageView.setVisibility(View.GONE);
        this.imageView.setOnClickListener(null);
        this.view.setOnClickListener(null);
    }

    @Override
    public final void recycle() {
        this.avatarContainer.removeAllViews();
        // The image is cleared but its visibility is not changed here.
        this.imageView.clearImage();
    }
}
