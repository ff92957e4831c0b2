/*
 * Loads the sponsored-ad activity's ad by id and fills its screen. While the ad's tracking state
 * is MAYBE it does nothing. A known, unexpired ad has its interstitial image, header, title and
 * description shown. For an invite ad opened in INVITE mode a hide-ad runnable becomes the dismiss
 * action; any other ad or mode clears it. An unknown or expired ad instead gets a block overlay
 * over the activity's content view.
 */
package com.pellario.neon.ui.activities;

import android.gesture.GestureOverlayView;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.AdSource;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.BlockOverlay;
import com.pellario.neon.ui.BlockOverlayClickListener;
import com.pellario.neon.util.TriState;

final class SponsoredAdLoader extends BackgroundTask2 {
    final SponsoredAdActivity activity;

    SponsoredAdLoader(SponsoredAdActivity sponsoredAdActivity) {
        super((byte) 0);
        this.activity = sponsoredAdActivity;
    }

    @Override
    protected final void execute() {
        // The result is stored on the activity, where the click listener and the join monitor also
        // read it.
        this.activity.adData = ((AdRepository) BbmApplication.getContactsModel()).getAd(this.activity.adId);
        // A MAYBE state leaves the screen untouched, and nothing in this method schedules another
        // load.
        if (this.activity.adData.trackingState != TriState.MAYBE) {
            // The expiry time is in seconds.
            if (this.activity.adData.trackingState != TriState.NO && this.activity.adData.expiryTime >= System.currentTimeMillis() / 1000L) {
                this.activity.interstitialLoader.load(this.activity.adData.interstitial.optString("interstitialImage"), this.activity.interstitialImage);
                this.activity.headerView.setText(this.activity.adData.interstitial.optString("interstitialHeader"));
                this.activity.headerView.setTypeface(null, Typeface.BOLD);
                this.activity.buttonToolbar.setTitle(this.activity.adData.header);
                EntryMode entryMode = EntryMode.readFrom(this.activity.getIntent());
                // Any other ad type or mode sets null, clearing a dismiss action left over from an
                // earlier load.
                if (this.activity.adData.type == AdSource.Invite && entryMode == EntryMode.INVITE) {
                    this.activity.onDismissAction = new InterstitialRunnable(this);
                } else {
                    this.activity.onDismissAction = null;
                }
                this.activity.descriptionView.setText(this.activity.adData.interstitial.optString("interstitialDescription"));
            } else {
                // Missing or expired ad: cover the screen with the block overlay.
                BlockOverlay overlay = this.activity.blockOverlay;
                // Inflated with no parent, then added to android.R.id.content with MATCH_PARENT
                // sizes so it covers the whole content area.
                View view = ((LayoutInflater) overlay.activity.getApplicationContext().getSystemService("layout_inflater"))
                        .inflate(R.layout.view_block_overlay, null);
                GestureOverlayView gestureView = (GestureOverlayView) view.findViewById(R.id.gestureOverlayView);
                // The gesture view may be absent from the inflated layout; its tap listener is
                // attached only when it exists.
                if (gestureView != null) {
                    gestureView.setOnClickListener(new BlockOverlayClickListener(overlay));
                }
                ((ViewGroup) overlay.activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((TextView) overlay.activity.findViewById(R.id.view_block_overlay_text))
                        .setText(overlay.activity.getResources().getString(overlay.messageResId));
                overlay.activity.getWindow().setSoftInputMode(6);
            }
        }
    }
}
