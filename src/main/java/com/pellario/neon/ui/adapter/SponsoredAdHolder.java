package com.pellario.neon.ui.adapter;

import android.widget.Button;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.bali.ui.tracking.ViewTracker;

/**
 * The views of a sponsored chat row, its ad, the position the row was made at, and the tracker
 * that counts how long the ad is seen.
 */
final class SponsoredAdHolder extends BaseRowHolder {

    AdData data;
    Button button;
    int position;
    ViewTracker viewTracker;

    SponsoredAdHolder(ChatListAdapter adapter) {
        super(adapter);
    }
}
