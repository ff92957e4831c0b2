/*
 * Opens the screen for a tapped search result. It hides the keyboard, reads the Channel from the
 * row's tag, and starts the activity class that SearchResultsChannelsActivity picks for that
 * channel, passing the channel URI. A join reason is added only when that class is
 * PreviewChannelActivity: ChannelPIN if the channel exists and its PIN equals the trimmed query
 * ignoring case, Search otherwise.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.ToastUtils;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultsChannelsActivity activity;

    SearchItemClickListener(SearchResultsChannelsActivity searchresultschannelsactivity) {
        activity = searchresultschannelsactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        ToastUtils.setKeyboardVisible(activity, false);
        // SearchResultsAdapter.bindView stores the Channel as each row's plain tag, and this cast
        // depends on it.
        Channel channel = (Channel)view.getTag();
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), SearchResultsChannelsActivity.getChannelActivityClass(channel));
        intent.putExtra("bbm_channel_uri", channel.uri);
        if (SearchResultsChannelsActivity.getChannelActivityClass(channel).equals(PreviewChannelActivity.class))
            if (activity.searchView != null && channel.exists == TriState.YES && channel.pin.equalsIgnoreCase(activity.searchView.getQuery().toString().trim()))
                intent.putExtra("com.pellario.neon.ui.activities.PreviewChannelActivity.join_reason", SubscribeReason.ChannelPIN);
            else
                intent.putExtra("com.pellario.neon.ui.activities.PreviewChannelActivity.join_reason", SubscribeReason.Search);
        activity.startActivity(intent);
    }
}
