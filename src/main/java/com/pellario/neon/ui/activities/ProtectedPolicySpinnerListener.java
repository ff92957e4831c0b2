/*
 * Maps spinner selections to the activity's filterMode, and retitles and rebuilds the list only
 * when the mode actually changes.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class ProtectedPolicySpinnerListener
implements AdapterView.OnItemSelectedListener {
    final ProtectedPolicyActivity activity;

    ProtectedPolicySpinnerListener(ProtectedPolicyActivity protectedPolicyActivity) {
        this.activity = protectedPolicyActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int n, long l) {
        // Position 0 restores the activity's displayMode and every other position selects mode 1;
        // for example, choosing position 2 while filterMode is already 1 changes nothing.
        int n2 = 1;
        if (n == 0) {
            n2 = this.activity.displayMode;
        }
        // The guard skips retitling and rebuilding when the spinner reports the current choice
        // again, as it does on its first layout.
        if (this.activity.filterMode != n2) {
            this.activity.filterMode = n2;
            this.activity.applyTitle();
            ProtectedPolicyActivity.markPendingRefresh(this.activity);
            ProtectedPolicyActivity.rebuildList(this.activity);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
