/*
 * Shared view references and post id, extended by ImagePostHolder and VideoPostHolder.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.ObservingImageView;

class BasePostHolder {
    /**
     * Key that SelectionClickListener adds to or removes from its selected-id set.
     */
    public String postId;
    public ObservingImageView avatar, photo;
    public TextView timestamp;
    public View footer;
    public LinkifyTextView body, caption, subtitle, headline;
    public InlineImageTextView inlineText;
    public TextView label;

    private BasePostHolder() {}

    BasePostHolder(byte b) {
        this();
    }
}
