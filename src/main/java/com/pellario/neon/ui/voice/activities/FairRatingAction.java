package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.call.CallRating;
import com.pellario.neon.ui.activities.ActionCallback;

/**
 * Rating dialog option that gives the call rating 3 stars when picked.
 */
final class FairRatingAction implements ActionCallback {
    final InCallActivity activity;
    final CallRating rating;

    FairRatingAction(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public final void onAction() {
        this.rating.setState(3);
    }
}
