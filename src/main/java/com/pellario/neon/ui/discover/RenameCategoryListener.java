/*
 * Receives a new category name with its id, as CategoryDialogs.showRenameCategory hands them on,
 * and submits a post batch request to the core's "category" list holding one element.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.util.ResultCallback;

import java.util.Collections;

/** Gives a category of the core's "category" list its new name. */
final class RenameCategoryListener implements ResultCallback {

    final ContactsFragment fragment;

    RenameCategoryListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String name, long id) {
        ((EntityStore) BbmApplication.getAdsModel()).submit(
                CallStateHolder.postBatchRequest(Collections.singletonList(CategoryDialogs.element(id, name)), "category"));
    }
}
