/*
 * Task that restores the category picker for an earlier choice. It waits for the category list and
 * for the chosen category's subcategories, takes the preselected subcategory from the launch
 * intent, hides the category list and shows the subcategories. When a subcategory is preselected,
 * the list scrolls to its row.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.ChannelCategory;

import java.util.List;

final class NewCategorySelectionLoader implements Task {
    final NewChannelCategoryActivity activity;

    NewCategorySelectionLoader(NewChannelCategoryActivity newChannelCategoryActivity) {
        this.activity = newChannelCategoryActivity;
    }

    @Override
    public final boolean execute() throws TaskException {
        TaskResult queryChannelCategories = this.activity.dataStore.queryChannelCategories();
        // Returning false leaves the task unfinished while either query is still pending.
        if (queryChannelCategories.isPending()) {
            return false;
        }

        ChannelCategory category = (ChannelCategory) ((List) queryChannelCategories.get()).get(activity.selectedCategory);
        queryChannelCategories = this.activity.dataStore.queryChannelSubCategories(category.id);
        if (queryChannelCategories.isPending()) {
            return false;
        }
        // With no subcategories the selection is forced to -1. Otherwise the intent's
        // "subcategory" extra is used, and it defaults to -1 when absent.
        if (((List) queryChannelCategories.get()).isEmpty()) {
            this.activity.selectedSubCategory = -1;
        } else {
            this.activity.selectedSubCategory = this.activity.getIntent().getIntExtra("subcategory", -1);
        }

        // The category list is hidden in every case and the category's subcategories are shown,
        // scrolled to a non-negative selection.
        this.activity.categoryList.setVisibility(View.GONE);
        // Example: an intent value of 2 with five subcategories shows the list and scrolls to row
        // 2, while -1 skips the scroll.
        if (this.activity.selectedSubCategory >= 0) {
            activity.categoriesLoader = this.activity.dataStore.queryChannelSubCategories(category.id);
            this.activity.subCategoryList.setVisibility(View.VISIBLE);

            NewChannelCategoryActivity.showSubCategories(this.activity, activity.selectedCategory);
            this.activity.subCategoryList.setSelection(this.activity.selectedSubCategory);
        } else {
            NewChannelCategoryActivity.showSubCategories(this.activity, activity.selectedCategory);
        }
        return true;
    }
}
