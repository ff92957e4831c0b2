/*
 * Adapter for the group pictures grid that reads its items straight from the activity's
 * groupObserver list on every call, with a single view type and a GroupPictureViewHolder per item.
 * While groupObserver is null it reports zero items.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

final class GroupPicturesAdapter
    extends BaseListAdapter
{

    final ViewGroupProfileActivity activity;

    @Override
    public final Object getItem(int i)
    {
        return participantAt(i);
    }

    public final int getItemViewType(int i)
    {
        return 0;
    }
    
    public GroupPicturesAdapter(ViewGroupProfileActivity viewgroupprofileactivity, Context context1, RecyclerView recyclerview)
    {
        super(context1, recyclerview);
        activity = viewgroupprofileactivity;
    }

    /**
     * Returns null instead of failing while the observer is not yet set.
     */
    private PictureInfo participantAt(int i)
    {
        PictureInfo participant;
        if (activity.groupObserver != null)
        {
            participant = activity.groupObserver.getList().get(i);
        } else
        {
            participant = null;
        }
        return participant;
    }

    public final long getItemId(int i)
    {
        long l;
        PictureInfo participant = participantAt(i);
        if (participant != null)
        {
            // The id is the PictureInfo hash code widened to long, so an id stays stable only as
            // long as that hash does; a missing item gets 0.
            l = participant.hashCode();
        } else
        {
            l = 0L;
        }
        return l;
    }

    public final int getItemCount()
    {
        int i;
        if (activity.groupObserver != null)
        {
            i = activity.groupObserver.getList().size();
        } else
        {
            i = 0;
        }
        return i;
    }

    @Override
    public final ItemBinder<PictureInfo> createViewHolder(int i)
    {
        return new GroupPictureViewHolder(this);
    }
}
