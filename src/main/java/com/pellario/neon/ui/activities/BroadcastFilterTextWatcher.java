/*
 * Each edit copies the broadcast message field's full text into the activity's filterText; the
 * before and after callbacks do nothing.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class BroadcastFilterTextWatcher implements TextWatcher {



    final BroadcastActivity activity;



    BroadcastFilterTextWatcher(BroadcastActivity broadcastActivity)
    {
        this.activity = broadcastActivity;
    }



    @Override
    public final void afterTextChanged(final Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count)
    {
        // The value comes from activity.broadcastMessage rather than the charSequence argument, so
        // filterText always holds that field's text, whichever field this watcher sits on.
        activity.filterText.set(activity.broadcastMessage.getText().toString());
    }
}
