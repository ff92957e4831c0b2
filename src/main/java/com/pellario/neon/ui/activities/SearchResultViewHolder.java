/*
 * Holds the views of one search result row, so SearchResultsAdapter can bind without looking them
 * up again. newView fills every field and stores the holder under the view_holder tag id.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SearchResultViewHolder
{

    LinearLayout badgeLayout;
    LinearLayout badges;
    TextView titleView;
    TextView subtitleView;
    TextView newLabel;
    ImageView avatarView;
    ImageView favoriteBadge;
    ImageView verifiedBadge;
    ImageView addChannelButton;
    final SearchResultsChannelsActivity activity;

    private SearchResultViewHolder(SearchResultsChannelsActivity searchresultschannelsactivity)
    {
        activity = searchresultschannelsactivity;
    }

    SearchResultViewHolder(SearchResultsChannelsActivity searchresultschannelsactivity, byte byte0)
    {
        this(searchresultschannelsactivity);
    }
}
