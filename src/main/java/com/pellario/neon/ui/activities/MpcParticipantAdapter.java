/*
 * Recycler adapter that lists the participants of a group conversation and binds each one with an
 * MpcParticipantViewHolder. It reads every participant by position from the activity's mpcObserver
 * list, so each query goes back to that list instead of a stored copy. When mpcObserver is null
 * the adapter reports zero items and null participants.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

final class MpcParticipantAdapter extends BaseListAdapter {



    final ViewMpcProfileActivity activity;



    public MpcParticipantAdapter(final ViewMpcProfileActivity mpcProfileActivity, final Context context, final RecyclerView recyclerView)
    {
        super(context, recyclerView);

        this.activity = mpcProfileActivity;
    }



    @Override
    public final Object getItem(final int position)
    {
        return getParticipant(position);
    }



    private MpcParticipant getParticipant(final int position)
    {
        return activity.mpcObserver != null
            ? activity.mpcObserver.getList().get(position)
            : null;
    }



    @Override
    public final long getItemId(final int position)
    {
        final MpcParticipant participant = getParticipant(position);

        // A null participant, which happens only when mpcObserver is null, gets id 0.
        return participant != null
            ? participant.hashCode()
            : 0;
    }



    @Override
    public final int getItemCount()
    {
        return activity.mpcObserver != null
            ? activity.mpcObserver.getList().size()
            : 0;
    }



    @Override
    public final int getItemViewType(final int position)
    {
        // Every row uses the same type, and createViewHolder ignores the type it receives.
        return 0;
    }


    @Override
    public final ItemBinder<MpcParticipant> createViewHolder(final int viewType)
    {
        return new MpcParticipantViewHolder(this);
    }
}
