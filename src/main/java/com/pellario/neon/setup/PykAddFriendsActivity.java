/*
 * Hosts PeopleYouKnowFragment and hands its continue action to PykAddFriendsClickListener;
 * finishStep ends the screen with RESULT_OK.
 */
package com.pellario.neon.setup;

import android.os.Bundle;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.discover.PeopleYouKnowFragment;

/**
 * Offers the people the user may know who already use the app.
 */
public final class PykAddFriendsActivity extends SetupBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PeopleYouKnowFragment fragment;
        if (savedInstanceState == null) {
            fragment = new PeopleYouKnowFragment();
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } else {
            // After recreation the fragment manager restores the fragment but not its listener
            // field, so the listener is set again below.
            fragment = (PeopleYouKnowFragment) getFragmentManager().findFragmentById(android.R.id.content);
        }
        fragment.continueListener = new PykAddFriendsClickListener(this);
    }

    void finishStep() {
        // The active screen is worked out again before finishing; the value is not used here.
        BbmApplication.setupManager.getActiveScreen();
        setResult(RESULT_OK);
        finish();
    }
}
