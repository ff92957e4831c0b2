package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.util.ResultCallback;

import java.util.Collections;

/** Adds the category the user named to the core's "category" list. */
final class AddCategoryOkListener implements ResultCallback {

    final ContactsFragment fragment;

    AddCategoryOkListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String name, long id) {
        Logger.info("add category " + name, ContactsFragment.class);
        ((EntityStore) BbmApplication.getAdsModel()).submit(
                CallStateHolder.channelBatchRequest(Collections.singletonList(CategoryDialogs.element(null, name)), "category"));
    }
}
