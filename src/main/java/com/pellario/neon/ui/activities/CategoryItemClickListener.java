/*
 * Handles a tap on a category row. It reads the tapped CategoryItem from the activity's adapter,
 * submits to the shared model a timed list request that pairs the activity's selected URIs with
 * that category's id, and then closes the activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.EntityStore;

final class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final SelectCategoryActivity activity;

    CategoryItemClickListener(SelectCategoryActivity selectcategoryactivity)
    {
        activity = selectcategoryactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        CategoryItem categoryitem = (CategoryItem)activity.categoryAdapter.getItem(position);
        ((EntityStore) (SelectCategoryActivity.model)).submit(CallStateHolder.timedListRequest(activity.selectedUris, categoryitem.id));
        // The activity finishes right after submit, without waiting for any result from the model.
        activity.finish();
    }
}
