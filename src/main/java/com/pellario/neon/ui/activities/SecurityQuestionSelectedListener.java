package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the invite's security question: index 0 is none, 5 a question the user types, any other
 * a preset one. The custom question field shows only for 5, the label names the choice, and the
 * send state is checked again.
 */
final class SecurityQuestionSelectedListener implements AdapterView.OnItemSelectedListener {
    final InviteActivity activity;

    SecurityQuestionSelectedListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.securityIndex = position;
        activity.questionField.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
        activity.responseField.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (activity.securityTitles != null && position < activity.securityTitles.length) {
            activity.securityLabel.setText(activity.securityTitles[position]);
        }
        if (activity.stateUpdater.running) {
            activity.stateUpdater.start();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
