package com.pellario.neon.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.ui.ObservingImageView;

/**
 * The views of a sponsored row of the chat list: the advertiser's avatar, the title, the body, the
 * "sponsored" label and the call-to-action button.
 */
class RowHolder {

    final ChatListAdapter owner;
    ObservingImageView avatar;
    TextView title;
    TextView body;
    TextView sponsoredType;
    Button callToAction;

    RowHolder(ChatListAdapter owner) {
        this.owner = owner;
    }
}
