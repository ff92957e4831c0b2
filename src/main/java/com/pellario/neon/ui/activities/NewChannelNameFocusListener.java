/*
 * Keeps the channel name box's padding and hint in step with its focus.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.util.StringUtils;

final class NewChannelNameFocusListener implements View.OnFocusChangeListener {
    final NewChannelActivity activity;

    NewChannelNameFocusListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.channelNameBox.setPadding(10, 10, 10, 10);
        } else if (StringUtils.isEmpty(this.activity.channelNameBox.getText().toString())) {
            this.activity.channelNameBox.setText("");
            this.activity.channelNameBox.setHint(this.activity.getResources().getString(R.string.empty_channel_name));
            this.activity.channelNameBox.setPadding(10, 10, 10, 10);
        }
    }
}
