package com.pellario.neon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.tasks.BackgroundTask2;

/**
 * Keeps the adapter's selectedPosition in step with its spinner, and re-runs the updater (when
 * given and running) so that what depends on the choice is checked again.
 */
public final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    private final CategoryAdapter adapter;
    private final BackgroundTask2 updater;

    public CategorySelectedListener(CategoryAdapter adapter, BackgroundTask2 updater) {
        this.adapter = adapter;
        this.updater = updater;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedPosition = position;
        if (updater != null && updater.running) {
            updater.start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        adapter.selectedPosition = -1;
        if (updater != null && updater.running) {
            updater.start();
        }
    }
}
