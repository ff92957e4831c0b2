/*
 * List adapter for the category picker, keyed by category id. createView inflates a row and stores
 * a SelectCategoryViewHolder in its tag. bindView reads that holder back and queries the
 * category's entries. It shows the category name with the entry count, and marks the row bold with
 * a visible check only when containsAllItems accepts the entries' user URIs against the activity's
 * selected URIs.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.CategoryEntry;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ItemListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CategoryListAdapter extends ItemListAdapter {
	final SelectCategoryActivity activity;

	@Override
	protected final Object getKey(Object obj) {
		// Rows are keyed by the category id turned into a string.
		return String.valueOf(((CategoryItem) obj).id);
	}

	@Override
	protected final void bindView(View view, Object obj) throws TaskException {
		CategoryItem categoryitem = (CategoryItem) obj;
		SelectCategoryViewHolder categoryviewholder = (SelectCategoryViewHolder) view.getTag();
		// get() hands back the category's CategoryEntry list. Its size is the count shown in the
		// title.
		List list = (List) SelectCategoryActivity.model.queryCategoryContents(String.valueOf(categoryitem.id)).get();
		categoryviewholder.titleView.setText(activity.getString(com.pellario.neon.R.string.select_category_with_count, new Object[] {
				categoryitem.name, Integer.valueOf(list.size()) }));
		boolean allSelected;
		// With no selected URIs the row is never marked, and the query result is used only for the
		// count.
		if (activity.selectedUris == null)
			allSelected = false;
		else {
			ArrayList arraylist = new ArrayList();
			CategoryEntry entry;
			// Collects each entry's userUri, so the check compares URIs rather than entry objects.
			for (Iterator iterator = list.iterator(); iterator.hasNext(); arraylist.add(entry.userUri))
				entry = (CategoryEntry) iterator.next();
			allSelected = SelectCategoryActivity.containsAllItems(arraylist, activity.selectedUris);
		}
		if (allSelected) {
			// INVISIBLE keeps the check column's width so titles stay aligned.
			categoryviewholder.titleView.setTypeface(null, Typeface.BOLD);
			categoryviewholder.checkView.setVisibility(View.VISIBLE);
			return;
		} else {
			categoryviewholder.titleView.setTypeface(null, Typeface.NORMAL);
			categoryviewholder.checkView.setVisibility(View.INVISIBLE);
			return;
		}

	}

	public CategoryListAdapter(SelectCategoryActivity selectcategoryactivity, DataSource datasource) {
		super(datasource);
		activity = selectcategoryactivity;
	}

	@Override
	protected final View createView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated against parent without being attached
		// to it.
		View rowView = LayoutInflater.from(activity).inflate(com.pellario.neon.R.layout.list_item_select_category, parent, false);
		SelectCategoryViewHolder holder = new SelectCategoryViewHolder(this, (byte) 0);
		holder.titleView = (TextView) rowView.findViewById(com.pellario.neon.R.id.category_name);
		holder.checkView = (TextView) rowView.findViewById(com.pellario.neon.R.id.current_category);
		// bindView finds the holder only through this tag, so every row it binds must come from
		// here.
		rowView.setTag(holder);
		return rowView;
	}
}
