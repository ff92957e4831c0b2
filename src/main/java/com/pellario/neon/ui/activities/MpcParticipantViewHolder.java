/*
 * Row binder for the participant grid. createView builds a square ObservingImageView sized to the
 * activity's cardWidth. bind loads the participant's file-transfer path into that view through the
 * activity's imageFetcher and attaches a ParticipantImageClickListener, and recycle clears the
 * drawable. recycle uses imageView without a null check, so createView must run before it.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.image.ImageUtils;

final class MpcParticipantViewHolder implements ItemBinder<MpcParticipant>
{



    final MpcParticipantAdapter adapter;
    public ImageView imageView;



    MpcParticipantViewHolder(MpcParticipantAdapter adapter)
    {
        this.adapter = adapter;
    }



    @Override
    public final void bind(final MpcParticipant participant, final int position) throws TaskException
    {
        if (imageView != null)
        {
            // The tile shows the picture's file on the device.
            final String imageUrl = participant.fileTransfer.path;

            // A null or empty path skips both the image load and the new click listener.
            if (imageUrl != null && !imageUrl.isEmpty())
            {
                adapter.activity.imageFetcher.load(imageUrl, imageView);

                imageView.setOnClickListener(new ParticipantImageClickListener(this, participant));
            }
        }
    }



    @Override
    public final View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup)
    {
        imageView = new ObservingImageView(viewGroup.getContext());
        // Width and height both use cardWidth, which gives a square tile that CENTER_CROP fills.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(adapter.activity.cardWidth, adapter.activity.cardWidth));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return imageView;
    }



    @Override
    public final void recycle()
    {
        imageView.setImageDrawable(null);
    }
}
