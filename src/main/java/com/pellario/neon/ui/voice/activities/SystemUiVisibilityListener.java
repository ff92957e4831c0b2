/*
 * Keeps the action bar and the call interaction icons in step with the system UI. Leaving
 * fullscreen shows them and entering fullscreen hides them.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.pellario.neon.R;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final InCallActivity activity;

    SystemUiVisibilityListener(InCallActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // A clear FULLSCREEN bit means the system bars are showing again. INVISIBLE on the icons
        // keeps their space so the layout does not shift.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.getDelegate().getSupportActionBar().show();
            activity.findViewById(R.id.call_interaction_icons).setVisibility(View.VISIBLE);
        } else {
            activity.getDelegate().getSupportActionBar().hide();
            activity.findViewById(R.id.call_interaction_icons).setVisibility(View.INVISIBLE);
        }
    }

}
