/*
 * Toggles the subcategory selection in the category picker. It reaches the activity through the
 * NewCategoryLoader that installed it.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;

final class NewSubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final NewCategoryLoader loader;

    NewSubCategoryItemClickListener(NewCategoryLoader newCategoryLoader) {
        this.loader = newCategoryLoader;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.debug("mOnSubCatItemClickListener onItemClick", NewChannelCategoryActivity.class);
        // Tapping the selected row clears the selection to -1, and tapping any other row selects
        // it. With 2 selected, tapping 2 gives -1 and tapping 4 gives 4.
        loader.activity.selectedSubCategory = this.loader.activity.selectedSubCategory >= 0 && this.loader.activity.selectedSubCategory == position ? -1 : position;
        this.loader.activity.subCategoryAdapter.notifyDataSetChanged();
    }
}
