/*
 * Holds the title, description and avatar views of one picker row so that binding skips repeated
 * view lookups; the byte parameter of the second constructor is unused.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.ObservingImageView;

final class ChannelPickerViewHolder {
    final ChannelPickerAdapter adapter;
    TextView title;
    TextView description;
    ObservingImageView avatar;
    private ChannelPickerViewHolder(ChannelPickerAdapter adapter) {
        this.adapter = adapter;
    }
    ChannelPickerViewHolder(ChannelPickerAdapter adapter1, byte ignored) {
        this(adapter1);
    }
};
