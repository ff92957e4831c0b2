/*
 * Click handler for the new-list cancel button; it finishes NewListActivity without submitting
 * anything.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewListCancelClickListener implements View.OnClickListener {
    final NewListActivity activity;

    NewListCancelClickListener(NewListActivity newListActivity) {
        this.activity = newListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
