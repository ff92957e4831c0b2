package com.pellario.neon.ui.activities;

import android.view.View;

final class DirectPostImageClickListener implements View.OnClickListener {

    final DirectlyPostImageActivity activity;

    DirectPostImageClickListener(DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The send button and the keyboard Send action both post the picture.
        activity.startPosting();
    }
}
