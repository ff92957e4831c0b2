/*
 * Task that turns a category position and a subcategory position into the category label on the
 * new-channel screen and records the category's id in pickedCategoryId. Unlike
 * NewChannelCategoryUpdater, it takes the positions as constructor arguments and does not call
 * onCategoryLoaded.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.ChannelCategory;
import com.pellario.neon.model.ChannelSubCategory;

import java.util.List;

final class NewChannelSubcategoryUpdater implements Task {
    final NewChannelActivity activity;
    final int position;
    final int subPosition;

    NewChannelSubcategoryUpdater(NewChannelActivity newChannelActivity, int position, int subPosition) {
        this.activity = newChannelActivity;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public final boolean execute() throws TaskException {
        TaskResult queryChannelCategories = this.activity.dataStore.queryChannelCategories();
        // Returns false while the category or subcategory query is pending.
        if (queryChannelCategories.isPending()) {
            return false;
        }
        ChannelCategory category = (ChannelCategory) ((List) queryChannelCategories.get()).get(this.position);
        this.activity.pickedCategoryId = category.id;
        queryChannelCategories = this.activity.dataStore.queryChannelSubCategories(category.id);
        if (queryChannelCategories.isPending()) {
            return false;
        }
        // Example: position 1 and subPosition 3 show the fourth subcategory's name of the second
        // category. If that category has no subcategories, subPosition is ignored and the
        // category's name is shown.
        if (((List) queryChannelCategories.get()).size() > 0) {
            this.activity.categorySelection.setText(((ChannelSubCategory) ((List) queryChannelCategories.get()).get(this.subPosition)).name);
        } else {
            this.activity.categorySelection.setText(category.name);
        }
        return true;
    }
}
