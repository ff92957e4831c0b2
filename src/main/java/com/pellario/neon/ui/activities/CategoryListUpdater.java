package com.pellario.neon.ui.activities;

import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

/**
 * Keeps the invite screen's category spinner in step with the contact categories. The spinner
 * shows the category names; categoryItems maps each name back to its record for the invite.
 */
final class CategoryListUpdater extends BackgroundTask2 {
	final InviteActivity activity;

	CategoryListUpdater(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void execute() throws TaskException {
		TaskResult<CategoryItem> categories = activity.getCategories();
		if (categories.isPending()) {
			return;
		}
		List<CategoryItem> items = categories.getResult();
		activity.categoryItems.clear();
		activity.categoryAdapter.clear();
		for (CategoryItem item : items) {
			activity.categoryItems.put(item.name, item);
			activity.categoryAdapter.add(item.name);
		}
		activity.categoryAdapter.notifyDataSetChanged();
	}
}
