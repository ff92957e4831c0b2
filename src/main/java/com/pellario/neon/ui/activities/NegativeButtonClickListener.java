/*
 * Cancel-button handler for SelectGroupActivity. It logs the click, sets RESULT_CANCELED without a
 * data intent and finishes, so the caller receives no group selection.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.View;

import com.pellario.neon.Logger;

final class NegativeButtonClickListener implements View.OnClickListener {
    NegativeButtonClickListener(SelectGroupActivity activity) {
        this.activity =activity;
        return;
    }

    // Implements interface View.OnClickListener:
    @Override 
    public final void onClick(final View view) {
        Logger.debug("mButtonToolbar NegativeButton Clicked", SelectGroupActivity.class);
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
        return;
    }

    private final SelectGroupActivity activity;
}
