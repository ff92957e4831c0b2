/*
 * Task that turns the stored category and subcategory indexes into the label on the new-channel
 * screen. It also records the picked category's id and then notifies the activity through
 * onCategoryLoaded.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.ChannelCategory;
import com.pellario.neon.model.ChannelSubCategory;

import java.util.List;

final class NewChannelCategoryUpdater implements Task {
    final NewChannelActivity activity;

    NewChannelCategoryUpdater(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final boolean execute() throws TaskException {
        TaskResult queryChannelCategories = this.activity.dataStore.queryChannelCategories();
        // Returns false while either query is pending, so pickedCategoryId may already be set
        // while the subcategory query is still waiting.
        if (queryChannelCategories.isPending()) {
            return false;
        }
        // categoryId is a position in the category list, not an id: a value of 2 picks the third
        // category.
        ChannelCategory category = (ChannelCategory) ((List) queryChannelCategories.get()).get(this.activity.categoryId);
        this.activity.pickedCategoryId = category.id;
        queryChannelCategories = this.activity.dataStore.queryChannelSubCategories(category.id);
        if (queryChannelCategories.isPending()) {
            return false;
        }
        // When subcategories exist, subCategoryId indexes them and that subcategory's name is
        // shown. Otherwise the category's name is shown.
        if (((List) queryChannelCategories.get()).size() > 0) {
            this.activity.categorySelection.setText(((ChannelSubCategory) ((List) queryChannelCategories.get()).get(this.activity.subCategoryId)).name);
        } else {
            this.activity.categorySelection.setText(category.name);
        }
        NewChannelActivity.onCategoryLoaded(this.activity);
        return true;
    }
}
