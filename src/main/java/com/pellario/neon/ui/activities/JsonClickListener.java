/*
 * Click listener for a post's call-to-action view; it takes the URL from the held JSON with
 * ChannelUtils.getUrl and passes it to onCtaClicked, together with the activity and
 * ViewChannelPostActivity as the class.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import org.json.JSONObject;

import com.pellario.neon.util.ChannelUtils;

/**
 * Opens the URL of a call to action.
 */
final class JsonClickListener implements View.OnClickListener {
    final ViewChannelPostActivity activity;
    final JSONObject json;

    JsonClickListener(ViewChannelPostActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void onClick(View view) {
        ChannelUtils.onCtaClicked(ChannelUtils.getUrl(json), activity, ViewChannelPostActivity.class);
    }
}
