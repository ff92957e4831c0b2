/*
 * Relays a spinner pick to a ChannelListener only when its position differs from the adapter's
 * selectedPosition, storing the new position first.
 */
package com.pellario.neon.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a spinner's pick on to its listener when it differs from the adapter's current one.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final TitledSpinnerAdapter adapter;
    private final ChannelListener listener;

    public SpinnerSelectionListener(TitledSpinnerAdapter adapter, ChannelListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A pick equal to selectedPosition, such as the one set just before a spinner.setSelection
        // call, is not reported again.
        if (position != adapter.selectedPosition) {
            adapter.selectedPosition = position;
            if (listener != null) listener.onItemSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
