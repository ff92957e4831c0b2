/*
 * Opens the category picker seeded with the current category and subcategory indexes. It uses the
 * same "category" and "subcategory" keys that the picker reads and returns, and request code 2
 * identifies its result.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class NewChannelCategoryClickListener implements View.OnClickListener {
    final NewChannelActivity activity;

    NewChannelCategoryClickListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, NewChannelCategoryActivity.class);
        intent.putExtra("subcategory", this.activity.subCategoryId);
        intent.putExtra("category", this.activity.categoryId);
        this.activity.startActivityForResult(intent, 2);
    }
}
