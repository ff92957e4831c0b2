package com.pellario.neon.ui.activities;

import android.widget.TextView;

/**
 * Row view cache for CategoryListAdapter. checkView shows the current-category mark.
 */
final class CategoryViewHolder2 {

	TextView checkView;
	final CategoryListAdapter adapter;
	TextView titleView;

	private CategoryViewHolder2(CategoryListAdapter categorylistadapter) {
		adapter = categorylistadapter;
	}

	CategoryViewHolder2(CategoryListAdapter categorylistadapter, byte ignored) {
		this(categorylistadapter);
	}
}
