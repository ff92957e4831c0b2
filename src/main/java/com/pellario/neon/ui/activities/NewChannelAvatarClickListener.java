/*
 * Opens SetChannelAvatarActivity with the current image path under "imageUrl". Request code 1 lets
 * the channel screen tell this result apart from the category (2), crop (3) and owner-profile (4)
 * requests.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class NewChannelAvatarClickListener implements View.OnClickListener {
    final NewChannelActivity activity;

    NewChannelAvatarClickListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SetChannelAvatarActivity.class);
        intent.putExtra("imageUrl", this.activity.imagePath);
        this.activity.startActivityForResult(intent, 1);
    }
}
