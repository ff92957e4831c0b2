/*
 * Binds rows of searched channel subscribers from a CommentsResult through ListRowAdapter's
 * newView and bindView pair. newView inflates a row and tags it with a ChannelSubscriberViewHolder
 * under R.id.view_holder, and bindView reads that holder back. A subscriber who is also a known
 * contact shows the contact's name and avatar. Otherwise the search record's name and avatar
 * images are used, and the loaded avatar is kept in an LRU cache keyed by user URI.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.SearchedChannelSubscriber;
import com.pellario.neon.ui.ListRowAdapter;
import com.pellario.neon.ui.SquaredObservingImageView;
import com.pellario.neon.util.AdCreative;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.TriState;

final class ChannelSubscriberListAdapter extends ListRowAdapter {
    final ChannelSubscribersActivity activity;
    private Context context;
    /**
     * Loaded avatar sources per subscriber URI. With LruCache's default entry size each entry
     * counts as one, so at most 60 are kept and the least recently used is dropped first.
     */
    private final LruCache<String, DataSource<AdCreativeData>> avatarCache;

    public ChannelSubscriberListAdapter(ChannelSubscribersActivity activity, CommentsResult result) {
        // Public entry point; the byte argument only selects the private constructor and is not
        // otherwise used.
        this(activity, result, (byte) 0);
    }

    private ChannelSubscriberListAdapter(ChannelSubscribersActivity activity, CommentsResult result, byte b) {
        super(result, 40);
        this.activity = activity;
        // The base context is kept for inflating rows and loading avatar creatives.
        this.context = activity.getBaseContext();
        this.avatarCache = new LruCache<>(60);
    }

    @Override
    public final View newView(int position, View view, ViewGroup parent) {
        View view2 = LayoutInflater.from(this.context).inflate(R.layout.list_item_channel_subscriber, parent, false);
        ChannelSubscriberViewHolder holder = new ChannelSubscriberViewHolder(this, (byte) 0);
        holder.avatarView = (SquaredObservingImageView) view2.findViewById(R.id.subscriber_avatar);
        holder.nameView = (TextView) view2.findViewById(R.id.subscriber_name);
        // The holder is stored under a keyed tag, not the plain tag, so bindView must read it with
        // the same R.id.view_holder key.
        view2.setTag(R.id.view_holder, holder);
        return view2;
    }

    @Override
    public final void bindView(View view, Object data) throws TaskException {
        SearchedChannelSubscriber conv = (SearchedChannelSubscriber) data;
        ChannelSubscriberViewHolder holder = (ChannelSubscriberViewHolder) view.getTag(R.id.view_holder);
        // Only confirmed subscribers are bound; any other exists value leaves the row's views as
        // they were.
        if (conv.exists == TriState.YES) {
            Contact contact = BbmApplication.getAdsModel().getUser(conv.userUri);
            // A matching contact wins over the search record for both name and avatar, and returns
            // before the avatar cache is touched.
            if (contact.exists == TriState.YES) {
                holder.nameView.setText(contact.displayName);
                holder.avatarView.setObservableImage(BbmApplication.getAdsModel().getAvatar(contact.uri, contact.avatarHash));
                return;
            }
            holder.nameView.setText(conv.displayName);
            DataSource<AdCreativeData> creative = this.avatarCache.get(conv.userUri);
            // Loads an avatar only on a cache miss when at least one avatar image exists.
            // AdCreative.selectByHeight picks an image for the avatar view's layout height, and
            // the returned source is cached under the user URI.
            if (creative == null && conv.avatarImages != null && conv.avatarImages.size() > 0) {
                creative = AdCreative.selectByHeight(conv.avatarImages, holder.avatarView.getLayoutParams().height)
                        .loadCreative(this.context);
                this.avatarCache.put(conv.userUri, creative);
            }
            if (creative != null) {
                holder.avatarView.setObservableImage(creative);
            } else {
                holder.avatarView
                        .setObservableImage(BbmApplication.getAdsModel().getDefaultAvatar(""));
            }
        }
    }
}
