/*
 * Feeds a ListView with one row per entry in the activity's statsData.joinMethods list, where each
 * entry is a JSONObject holding "method" and "count" strings. Count, item and emptiness are all
 * read straight from that list, so the adapter keeps no copy and shows whatever the activity holds
 * when the list view next asks. getView recycles rows through a ChannelStatsJoinMethodViewHolder
 * stored in the view tag. It turns the method key into a localized label and prints the count with
 * the default locale's NumberFormat.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.util.StringUtils;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelStatsJoinMethodAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Owner whose statsData.joinMethods list backs every position this adapter reports.
     */
    final ChannelStatsActivity activity;
    private final LayoutInflater inflater;

    public ChannelStatsJoinMethodAdapter(ChannelStatsActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they do not follow an entry when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ChannelStatsJoinMethodViewHolder viewHolder;
        // A null view means there is no row to recycle. A fresh row is inflated and its holder
        // stored in the tag, so later recycled calls skip findViewById.
        if (view == null) {
            viewHolder = new ChannelStatsJoinMethodViewHolder(this);
            view = inflater.inflate(R.layout.join_method_item, parent, false);
            viewHolder.methodView = (TextView) view.findViewById(R.id.join_method_item_method);
            viewHolder.countView = (TextView) view.findViewById(R.id.join_method_item_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChannelStatsJoinMethodViewHolder) view.getTag();
        }
        JSONObject joinMethod = this.activity.statsData.joinMethods.get(position);
        // These defaults stay if a JSON read fails: an empty method ends up with a blank label,
        // and the count shows zero.
        String method = "";
        String count = "0";
        try {
            method = joinMethod.getString("method");
            count = joinMethod.getString("count");
        } catch (JSONException e) {
            Logger.logException(e);
        }
        String method2 = method;
        // Compares the method against each known key constant in turn, with "promotedPost" written
        // as a literal. The first match picks its string resource, and an unrecognised key leaves
        // the label blank.
        viewHolder.methodView.setText(method2.equals(ChannelStatsActivity.nfcKey) ? this.activity.getResources().getString(R.string.channel_stats_join_type_nfc) : method2.equals(ChannelStatsActivity.barcodeKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_barcode) : method2.equals(ChannelStatsActivity.channelPinKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_channelPIN) : method2.equals(ChannelStatsActivity.socialInvitationKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_socialInvitation) : method2.equals(ChannelStatsActivity.searchKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_search) : method2.equals("promotedPost") ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_promotedPost) : method2.equals(ChannelStatsActivity.promotedChannelKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_promotedChannel) : method2.equals(ChannelStatsActivity.featuredChannelKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_featuredChannel) : method2.equals(ChannelStatsActivity.activeTextKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_activeText) : method2.equals(ChannelStatsActivity.unknownKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_unknown) : method2.equals(ChannelStatsActivity.pushedChannelKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_pushedChannel) : method2.equals(ChannelStatsActivity.pushedInvitationKey) ? this.activity.getResources()
                .getString(R.string.channel_stats_join_type_pushedInvitation) : "");
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // A count that is present but empty is treated as zero before it is formatted.
        if (count.isEmpty()) {
            count = "0";
        }
        // The number format is the default-locale instance created just above, fetched again on
        // every getView call.
        viewHolder.countView.setText(StringUtils.formatNumber(count, numberFormat));
        return view;
    }

    @Override
    public final int getCount() {
        // Size, item lookup and emptiness all read the live list, so changes to it appear once the
        // list view refreshes.
        return this.activity.statsData.joinMethods.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.statsData.joinMethods.get(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return R.layout.join_method_item;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean isEmpty() {
        return this.activity.statsData.joinMethods.isEmpty();
    }
}
