/*
 * Shows suggestions from a SectionedSuggestionLoader with its friends section hidden, through a
 * FindFriendsAdapter, above a continue button. Item taps and the button each go to their own
 * listener. finishStep recomputes the active screen and ends with RESULT_OK.
 */
package com.pellario.neon.setup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.suggestions.SectionedSuggestionLoader;
import com.pellario.neon.ui.adapter.FindFriendsAdapter;
import com.pellario.neon.util.ContextHolder;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageOptions;

/**
 * Offers to invite the people the user may know who do not use the app yet.
 */
public final class PykInviteFriendsActivity extends SetupBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new loader is built on each create; nothing here keeps it across recreation.
        SectionedSuggestionLoader friends = new SectionedSuggestionLoader(BbmApplication.getIcebergMessages(), BbmApplication.getModels());
        friends.hideFriendsSection();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setAdapter(new FindFriendsAdapter(this, friends, ContextHolder.get(), ImageLoader2.create(new ImageOptions(), this)));
        list.setOnItemClickListener(new PykInviteItemClickListener(this));
        // A height of 0 with weight 1 lets the list take all the height the button leaves.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button next = new Button(this);
        next.setText(R.string.button_continue);
        next.setOnClickListener(new PykInviteClickListener(this));
        layout.addView(next);
        setContentView(layout);
    }

    void finishStep() {
        BbmApplication.setupManager.getActiveScreen();
        setResult(RESULT_OK);
        finish();
    }
}
