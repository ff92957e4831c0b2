/*
 * Receives a category name and id through ResultCallback. It submits a timed list request for the
 * activity's selected URIs and that id, ignoring the name, and then closes the activity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.util.ResultCallback;

final class CategoryPickCallback
    implements ResultCallback
{

    final SelectCategoryActivity activity;

    CategoryPickCallback(SelectCategoryActivity selectcategoryactivity)
    {
        activity = selectcategoryactivity;
    }

    @Override
    public final void onResult(String name, long id)
    {
        ((EntityStore) (SelectCategoryActivity.model)).submit(CallStateHolder.timedListRequest(activity.selectedUris, id));
        activity.finish();
    }
}
