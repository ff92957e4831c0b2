/*
 * Task that loads and shows the subcategories of the activity's selected category. It reads the
 * category at index selectedCategory, and once that category's existence is known it queries the
 * subcategories, installs a SubCategoryListAdapter and a NewSubCategoryItemClickListener on the
 * list, and sets the toolbar's positive button.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.ChannelCategory;
import com.pellario.neon.util.TriState;

import java.util.List;

final class NewCategoryLoader implements Task {
    final NewChannelCategoryActivity activity;

    NewCategoryLoader(NewChannelCategoryActivity newChannelCategoryActivity) {
        this.activity = newChannelCategoryActivity;
    }

    @Override
    public final boolean execute() throws TaskException {
        ChannelCategory category = (ChannelCategory) ((List) this.activity.dataStore.queryChannelCategories().get()).get(this.activity.selectedCategory);
        // While the category's existence is still MAYBE, the task returns false and changes no
        // view.
        if (category.exists == TriState.MAYBE) {
            return false;
        }
        this.activity.categoriesLoader = this.activity.dataStore.queryChannelSubCategories(category.id);
        this.activity.subCategoryList.setVisibility(View.VISIBLE);
        this.activity.subCategoryAdapter = new SubCategoryListAdapter(this.activity, activity.categoriesLoader);
        this.activity.subCategoryList.setAdapter(this.activity.subCategoryAdapter);

        AdapterView.OnItemClickListener newSubCategoryItemClickListener = new NewSubCategoryItemClickListener(this);
        this.activity.subCategoryList.setOnItemClickListener(newSubCategoryItemClickListener);

        // The positive button is enabled only when the category has no subcategories: zero rows
        // enable it, three rows disable it.
        this.activity.toolbar.setPositiveButtonEnabled(((List) this.activity.categoriesLoader.get()).isEmpty());
        return true;
    }
}
