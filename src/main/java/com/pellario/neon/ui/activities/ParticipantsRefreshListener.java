/*
 * Observer of the participant source that rebuilds the adapter's filtered, sorted list and then
 * redraws every row. Rebuilding comes first so the redraw sees the new item count.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.observable.Callback;

final class ParticipantsRefreshListener implements Callback {
    final MpcParticipantsAdapter adapter;

    ParticipantsRefreshListener(MpcParticipantsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        adapter.refreshItems();
        adapter.notifyDataSetChanged();
    }
}
