/*
 * Binds channel search hits into list rows. newView inflates a row, fills a
 * SearchResultViewHolder, wires the add button to the activity's joinChannelListener and stores
 * the holder under R.id.view_holder. bindView looks up the hit's channel in the ads model, falling
 * back to the activity's channelCache when the model answers MAYBE. It then fills the avatar,
 * texts, badges, a "new" or subscriber-count label and the add button, or blanks the row when the
 * channel is not known to exist. Last, it caps the title width from the screen width and the
 * visible views, and tags the row with the channel.
 */
package com.pellario.neon.ui.activities;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelStats;
import com.pellario.neon.model.SearchHit;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ListRowAdapter;
import com.pellario.neon.ui.SquaredObservingImageView;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

final class SearchResultsAdapter extends ListRowAdapter {
    final SearchResultsChannelsActivity activity;
    
    @Override
    public final void bindView(View paramView, Object paramObject) throws TaskException {
        SearchHit searchHit = (SearchHit)paramObject;
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder)paramView.getTag(R.id.view_holder);
        Channel channel1 = BbmApplication.getAdsModel().getChannel(searchHit.channelUri);
        // When the model's answer is MAYBE, an earlier cached copy for the same URI is drawn
        // instead, if there is one.
        if (channel1.exists == TriState.MAYBE && this.activity.channelCache.get(searchHit.channelUri) != null)
            channel1 = this.activity.channelCache.get(searchHit.channelUri);
        // Only a channel whose exists is YES is drawn in full. MAYBE with no cached copy, or any
        // other state, falls to the blank branch below.
        if (channel1 != null && channel1.exists == TriState.YES) {
            // Each fully drawn channel refreshes the cache that the MAYBE fallback reads.
            this.activity.channelCache.put(searchHit.channelUri, channel1);
            this.activity.avatarLoader.load(channel1.avatarUrl, searchResultViewHolder.avatarView);
            searchResultViewHolder.titleView.setText(channel1.name);
            searchResultViewHolder.subtitleView.setText(channel1.description);
            int b1;
            // A hidden badge takes no space.
            if (channel1.verified) {
                b1 = View.VISIBLE;
            } else {
                b1 = View.GONE;
            }
            searchResultViewHolder.verifiedBadge.setVisibility(b1);
            // Favorite takes precedence over owner. The same badge view shows whichever applies,
            // or is removed when neither does.
            if (channel1.favorite) {
                searchResultViewHolder.favoriteBadge.setImageDrawable(this.activity.appContext.getResources().getDrawable(R.drawable.search_favorite));
                searchResultViewHolder.favoriteBadge.setVisibility(View.VISIBLE);
            } else if (channel1.isOwner) {
                searchResultViewHolder.favoriteBadge.setImageDrawable(this.activity.appContext.getResources().getDrawable(R.drawable.search_owner));
                searchResultViewHolder.favoriteBadge.setVisibility(View.VISIBLE);
            } else {
                searchResultViewHolder.favoriteBadge.setVisibility(View.GONE);
            }
            long l1 = 0L;
            // Channels created within the last 30 days get the "new" banner instead of a count
            if (!StringUtils.isEmpty(channel1.creationTime) && TimeFormatter.now() - Long.parseLong(channel1.creationTime) < 2592000000L) {
                searchResultViewHolder.newLabel.setVisibility(View.VISIBLE);
                searchResultViewHolder.newLabel.setText(this.activity.getString(R.string.new_string));
                TextView textView1 = searchResultViewHolder.newLabel;
                textView1.setBackgroundColor(this.activity.getResources().getColor(R.color.search_results_new_banner_background));
            } else {
                // statsKeys maps a channel URI to its stats request key. The key is built once
                // per channel and then reused.
                String str = this.activity.statsKeys.get(channel1.uri);
                String str2 = str;
                if (str == null) {
                    String str5 = StatsRequests.buildStatsJson(channel1.uri, "AllTime");
                    this.activity.statsKeys.put(channel1.uri, str5);
                    str2 = str5;
                }
                // Stats are fetched by key on every bind. An empty subscriberCount leaves the
                // count at 0, which gives no label.
                ChannelStats channelStats = BbmApplication.getAdsModel().getChannelStats(str2);
                if (!StringUtils.isEmpty(channelStats.subscriberCount))
                    l1 = Long.parseLong(channelStats.subscriberCount);
                String str3 = "";
                // A count shows the largest threshold it strictly exceeds. For example, 120 shows
                // 100+, 5000 shows 1000+, and 50 or fewer shows nothing.
                if (l1 > 50000L) {
                    str3 = "50000+";
                } else if (l1 > 10000L) {
                    str3 = "10000+";
                } else if (l1 > 5000L) {
                    str3 = "5000+";
                } else if (l1 > 1000L) {
                    str3 = "1000+";
                } else if (l1 > 500L) {
                    str3 = "500+";
                } else if (l1 > 100L) {
                    str3 = "100+";
                } else if (l1 > 50L) {
                    str3 = "50+";
                }
                if (!str3.isEmpty()) {
                    searchResultViewHolder.newLabel.setVisibility(View.VISIBLE);
                    searchResultViewHolder.newLabel.setText(str3);
                    TextView textView = searchResultViewHolder.newLabel;
                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the row.
                    searchResultViewHolder.newLabel.setVisibility(View.INVISIBLE);
                }
            }
            // The add button is shown only when the user is neither subscribed to the channel nor
            // its owner.
            if (channel1.isSubscribed || channel1.isOwner) {
                searchResultViewHolder.addChannelButton.setVisibility(View.GONE);
            } else {
                searchResultViewHolder.addChannelButton.setVisibility(View.VISIBLE);
            }
            // The shared join listener reads the channel from this tag when the button is clicked.
            searchResultViewHolder.addChannelButton.setTag(channel1);
        } else {
            // Every view set in the branch above is reset here, so a row that is bound again
            // carries nothing from an earlier channel.
            searchResultViewHolder.avatarView.setImageDrawable(BbmApplication.getAdsModel().avatarModel.getPlaceholder());
            searchResultViewHolder.subtitleView.setText((CharSequence)null);
            searchResultViewHolder.titleView.setText((CharSequence)null);
            searchResultViewHolder.addChannelButton.setVisibility(View.GONE);
            searchResultViewHolder.newLabel.setVisibility(View.INVISIBLE);
            searchResultViewHolder.favoriteBadge.setVisibility(View.GONE);
            searchResultViewHolder.verifiedBadge.setVisibility(View.GONE);
        }
        // The title width budget starts from the screen width. The avatar and the add button are
        // each subtracted at the avatar size when visible, then two text margins. Each visible
        // badge then takes one badge size, plus one margin.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i1 = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_badge_icons_size);
        int i2 = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_text_left_margin);
        int i3 = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_avatar_size);
        int i4 = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_text_left_margin);
        // Example: width 1080, avatar size 120, margin 16, badge size 40, both images visible and
        // one badge shown. 1080-120-120 = 840, minus 32 gives 808, so the title max is 808-40-16 =
        // 752.
        int i5 = displayMetrics.widthPixels;
        // These checks must run after the visibilities above are set.
        if (searchResultViewHolder.avatarView.getVisibility() == View.VISIBLE)
            i5 -= i3;
        if (searchResultViewHolder.addChannelButton.getVisibility() == View.VISIBLE)
            i5 -= i3;
        int i6 = i5 - i4 * 2;
        // These checks read the badge visibilities just set above, so the width rule must stay
        // after the binding code.
        if (searchResultViewHolder.verifiedBadge.getVisibility() == View.VISIBLE && searchResultViewHolder.favoriteBadge.getVisibility() == View.VISIBLE) {
            searchResultViewHolder.badges.setVisibility(View.VISIBLE);
            searchResultViewHolder.titleView.setMaxWidth(i6 - i1 * 2 - i2);
        } else if (searchResultViewHolder.verifiedBadge.getVisibility() == View.VISIBLE || searchResultViewHolder.favoriteBadge.getVisibility() == View.VISIBLE) {
            searchResultViewHolder.badges.setVisibility(View.VISIBLE);
            searchResultViewHolder.titleView.setMaxWidth(i6 - i1 - i2);
        } else {
            searchResultViewHolder.badges.setVisibility(View.GONE);
            searchResultViewHolder.titleView.setMaxWidth(i6);
        }
        // The holder lives under R.id.view_holder, which leaves the plain tag free for the Channel
        // that SearchItemClickListener reads.
        paramView.setTag(channel1);
    }
    
    public SearchResultsAdapter(SearchResultsChannelsActivity paramSearchResultsChannelsActivity, CommentsResult paramCommentsResult) {
        super(paramCommentsResult, 50);
        this.activity = paramSearchResultsChannelsActivity;
    }
    
    @Override
    public final View newView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Inflating with a null parent ignores the layout params on the row XML's root view.
        View view = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.activity_search_results_channels_rowview, null);
        SearchResultViewHolder searchResultViewHolder = new SearchResultViewHolder(this.activity, (byte)0);
        searchResultViewHolder.avatarView = (SquaredObservingImageView)view.findViewById(R.id.search_results_profile_photo);
        searchResultViewHolder.titleView = (TextView)view.findViewById(R.id.search_results_title);
        searchResultViewHolder.subtitleView = (TextView)view.findViewById(R.id.search_results_subtitle);
        searchResultViewHolder.badgeLayout = (LinearLayout)view.findViewById(R.id.search_result_badge_layout);
        searchResultViewHolder.badges = (LinearLayout)view.findViewById(R.id.search_results_badges);
        searchResultViewHolder.favoriteBadge = (ImageView)view.findViewById(R.id.search_results_favorite_badge);
        searchResultViewHolder.verifiedBadge = (ImageView)view.findViewById(R.id.search_results_verified_badge);
        searchResultViewHolder.newLabel = (TextView)view.findViewById(R.id.search_results_new);
        searchResultViewHolder.addChannelButton = (ImageView)view.findViewById(R.id.search_results_add_channel_photo);
        // Every row's add button shares the activity's joinChannelListener, which finds its
        // channel through the tag set in bindView.
        searchResultViewHolder.addChannelButton.setOnClickListener(this.activity.joinChannelListener);
        view.setTag(R.id.view_holder, searchResultViewHolder);
        return view;
    }
}
