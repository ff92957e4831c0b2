package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

/**
 * Click on the keyboard button area. It closes the emoticon picker and shows the emoticon button
 * area again.
 */
final class KeyboardButtonClickListener
implements View.OnClickListener {
    final BroadcastActivity activity;

    KeyboardButtonClickListener(BroadcastActivity broadcastActivity) {
        this.activity = broadcastActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("mKeyboardButtonArea Clicked", BroadcastActivity.class);
        this.activity.hideEmoticonPicker();
        this.activity.emoticonButtonArea.setVisibility(View.VISIBLE);
    }
}
