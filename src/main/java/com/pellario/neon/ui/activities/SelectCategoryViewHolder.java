/*
 * Holds the check-mark and title views of one CategoryListAdapter row, along with the adapter that
 * created it.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

final class SelectCategoryViewHolder {

	TextView checkView;
	final CategoryListAdapter adapter;
	TextView titleView;

	private SelectCategoryViewHolder(CategoryListAdapter categorylistadapter) {
		adapter = categorylistadapter;
	}

	/**
	 * The byte argument is ignored; this constructor only gives other classes in the package a way
	 * to reach the private one.
	 */
	SelectCategoryViewHolder(CategoryListAdapter categorylistadapter, byte ignored) {
		this(categorylistadapter);
	}
}
