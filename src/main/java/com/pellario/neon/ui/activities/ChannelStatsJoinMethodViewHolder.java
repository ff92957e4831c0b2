/*
 * Holds the method and count TextViews of one join-method row, so the adapter can rebind a
 * recycled view without looking them up again.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

final class ChannelStatsJoinMethodViewHolder {
    TextView countView;
    TextView methodView;
    final ChannelStatsJoinMethodAdapter adapter;

    ChannelStatsJoinMethodViewHolder(ChannelStatsJoinMethodAdapter joinMethodAdapter) {
        adapter = joinMethodAdapter;
    }
}
