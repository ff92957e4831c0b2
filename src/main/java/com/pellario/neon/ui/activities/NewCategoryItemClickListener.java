package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;

final class NewCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final NewChannelCategoryActivity activity;

    NewCategoryItemClickListener(NewChannelCategoryActivity newChannelCategoryActivity) {
        this.activity = newChannelCategoryActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.debug("mCategoryListOnItemClickListener onItemClick", NewChannelCategoryActivity.class);
        // Hides the category list and shows the subcategories of the tapped row. The list position
        // serves as the category index.
        this.activity.categoryList.setVisibility(View.GONE);
        this.activity.categoryAdapter.notifyDataSetChanged();
        NewChannelCategoryActivity.showSubCategories(this.activity, position);
    }
}
