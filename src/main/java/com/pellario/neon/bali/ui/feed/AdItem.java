package com.pellario.neon.bali.ui.feed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ui.activities.EntryMode;
import com.pellario.neon.ui.activities.SponsoredAdActivity;

/**
 * A row of the feeds list that shows an ad, placed in the list by its timestamp.
 */
public class AdItem extends StoreItem {
    public final AdData ad;

    public AdItem(AdData ad, long timestamp) {
        super(ListItemType.AD, timestamp);
        this.ad = ad;
    }

    /**
     * A row for an ad placed by the feed: its timestamp is the ordering index that the feed gave
     * the ad's position (0 while it has none).
     */
    public AdItem(AdData ad) {
        this(ad, AdStore.getOrderingIndex(ad));
    }

    @Override
    public String getId() {
        return ad.adId;
    }

    /** Opens the ad's own screen, as one seen in the updates. */
    @Override
    public void open(FragmentActivity activity) {
        Intent intent = new Intent(activity, SponsoredAdActivity.class);
        intent.putExtra("sponsored_ad_id", ad.adId);
        intent.putExtra("sponsored_ad_type", ad.type);
        intent.putExtra("sponsored_ad_subtype", ad.subType);
        intent.putExtra("sponsored_ad_has_interstitial", ad.interstitial.length() > 0);
        intent.putExtra("sponsored_ad_interstitial_cta", ad.callToAction);
        EntryMode.UPDATE.writeTo(intent);
        activity.startActivity(intent);
    }
}
