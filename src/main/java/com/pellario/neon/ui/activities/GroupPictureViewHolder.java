/*
 * Binds one PictureInfo to a square, center-cropped image cell in the group pictures grid.
 * createView builds the image view sized from the activity's cardWidth, bind loads the picture
 * through the activity's image fetcher and attaches a click handler, and recycle clears the
 * drawable so a reused cell shows no stale image. bind does nothing until createView has set
 * imageView.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.common.ImageUtils;

final class GroupPictureViewHolder
    implements ItemBinder
{

    final GroupPicturesAdapter adapter;
    public ObservingImageView imageView;

    GroupPictureViewHolder(GroupPicturesAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void bind(Object obj, int i)
        throws TaskException
    {
        PictureInfo participant = (PictureInfo)obj;
        if (imageView != null)
        {
            String url;
            // The primary URL is used when ImageUtils accepts it; otherwise the fallback URL is
            // tried, which may itself be null or empty.
            if (ImageUtils.isValidUrl(participant.primaryUrl))
            {
                url = participant.primaryUrl;
            } else
            {
                url = participant.fallbackUrl;
            }
            if (url != null && !url.isEmpty())
            {
                adapter.activity.imageFetcher.loadImage(url, imageView);
                imageView.setOnClickListener(new GroupPictureClickHandler(this, participant));
            } else
            {
                // With no usable URL the cell gets no click handler, so a listener from an earlier
                // binding does not stay attached.
                imageView.setOnClickListener(null);
            }
        }
    }

    @Override
    public final View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        imageView = new ObservingImageView(viewgroup.getContext());
        imageView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(adapter.activity.cardWidth, adapter.activity.cardWidth));
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public final void recycle()
    {
        imageView.setImageDrawable(null);
    }
}
