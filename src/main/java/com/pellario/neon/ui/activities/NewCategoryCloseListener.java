/*
 * Closes the category picker when its close view is tapped, finishing NewChannelCategoryActivity
 * without setting a result itself.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewCategoryCloseListener implements View.OnClickListener {
    final NewChannelCategoryActivity activity;

    NewCategoryCloseListener(NewChannelCategoryActivity newChannelCategoryActivity) {
        this.activity = newChannelCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
