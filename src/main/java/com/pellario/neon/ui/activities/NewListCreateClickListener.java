/*
 * Click handler for the create button. It runs the same submitNewList path as the keyboard's done
 * action in ListTitleEditorActionListener.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewListCreateClickListener implements View.OnClickListener {
    final NewListActivity activity;

    NewListCreateClickListener(NewListActivity newListActivity) {
        this.activity = newListActivity;
    }

    @Override
    public final void onClick(View view) {
        NewListActivity.submitNewList(this.activity);
    }
}
