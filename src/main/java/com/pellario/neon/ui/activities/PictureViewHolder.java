/*
 * Caches the thumbnail, count text and like icon of one picture cell. PictureSectionAdapter fills
 * it in createItemView and reads it in bindItem through the view tag.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.ui.SquaredObservingImageView;

public final class PictureViewHolder
{

    public PictureViewHolder(PictureSectionAdapter picturesectionadapter)
    {
        adapter = picturesectionadapter;
    }

    SquaredObservingImageView image;
    TextView commentCount;
    ImageView likeIcon;
    final PictureSectionAdapter adapter;
}
