/*
 * Confirms the category choice: it returns the selected category and subcategory indexes to
 * NewChannelActivity under result code 700 and then closes the picker.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class NewCategoryDoneListener implements View.OnClickListener {
    final NewChannelCategoryActivity activity;

    NewCategoryDoneListener(NewChannelCategoryActivity newChannelCategoryActivity) {
        this.activity = newChannelCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, NewChannelActivity.class);
        try {
            // A negative subcategory is sent as 0, so -1 (nothing chosen) becomes 0 and 3 stays 3.
            intent.putExtra("subcategory", this.activity.selectedSubCategory < 0 ? 0 : this.activity.selectedSubCategory);
            intent.putExtra("category", this.activity.selectedCategory);
            this.activity.setResult(700, intent);
        } catch (Exception e) {
            Logger.error(e);
        }
        // This is outside the try, so the picker closes even when building the result throws.
        this.activity.finish();
    }
}
