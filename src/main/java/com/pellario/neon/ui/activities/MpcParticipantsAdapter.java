/*
 * Backs a RecyclerView that lists the participants of one channel. It queries the participant
 * source for the given channel id, keeps only active, key-exchange and restricted participants
 * sorted by the name comparator, and rebuilds that list whenever ParticipantsRefreshListener
 * reports a change. A separate table of selected participants is read by isSelected and emptied by
 * removeSelectedMissing.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantQuery;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

final class MpcParticipantsAdapter extends BaseListAdapter {
    final MpcDetailsActivity activity;
    final List<Participant> items = new ArrayList<>();
    Hashtable<String, Participant> selectedItems = new Hashtable<>();
    private final TaskResult<Participant> dataSource;
    private Callback dataListener = new ParticipantsRefreshListener(this);
    /**
     * Field initializers run before the constructor body, so the comparator and dataListener
     * already exist when the constructor calls refreshItems and addObserver.
     */
    Comparator<Participant> comparator = new MpcParticipantNameComparator(this);

    public MpcParticipantsAdapter(MpcDetailsActivity activity, RecyclerView holder, String channelId) {
        super(activity, holder);
        this.activity = activity;
        dataSource = ((EntityStore) BbmApplication.getAdsModel())
                .queryParticipants(new ParticipantQuery().forChannel(channelId));
        // Items are built once before the observer is attached, so the first layout has data
        // without waiting for a change.
        refreshItems();
        dataSource.addObserver(dataListener);
    }

    public final Object getItemAt(int position) {
        return getItem(position);
    }

    final void refreshItems() {
        items.clear();
        for (Participant participant : dataSource.get()) {
            // Participants in any other state are dropped, so positions count only the three
            // accepted states.
            switch (participant.state) {
                case Active:
                case KeyExchange:
                case Restricted:
                    items.add(participant);
                    break;

                default:
                    break;
            }
        }
        Collections.sort(items, comparator);
    }

    public final Participant getItem(int position) {
        // Out-of-range positions, such as -1 or items.size(), give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when refreshItems reorders or filters the
        // list.
        return (long) position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final ItemBinder<Participant> createViewHolder(int viewType) {
        return new MpcParticipantRowBinder(this, (byte) 0);
    }

    public final boolean isSelected(Participant participant) {
        // Hashtable.contains searches the values, not the String keys, so this matches the
        // participant object itself.
        return selectedItems.contains(participant);
    }

    public final void removeSelectedMissing() {
        // Positions are looked up before the table is cleared, and a selected participant no
        // longer in items gives -1. Example: selections at rows 1 and 4 plus one missing
        // participant give [1, 4, -1], and only rows 1 and 4 are redrawn.
        List idx = new ArrayList(selectedItems.size());
        for (Participant item : selectedItems.values()) {
            idx.add(items.indexOf(item));
        }
        selectedItems.clear();
        for (Integer i : (List<Integer>) idx) {
            if (i != -1) {
                notifyItemChanged(i);
            }
        }
    }

}
