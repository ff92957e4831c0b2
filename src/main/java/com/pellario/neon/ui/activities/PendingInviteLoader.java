/*
 * Lazily builds one list of LoadedData by joining the results of two model tasks:
 * getShopFrontFalse first, then getFeedBatch.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collection;

final class PendingInviteLoader extends LazyList<LoadedData> {

    final OpenInBbmActivity activity;

    PendingInviteLoader(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    protected final java.util.List<LoadedData> compute() {
        TaskResult receivedLoader = BbmApplication.getAdsModel().getShopFrontFalse();
        TaskResult sentLoader = BbmApplication.getAdsModel().getFeedBatch();
        java.util.List<LoadedData> result  = new ArrayList<>();
        // The list stays empty unless both loaders report isAvailable().
        if (receivedLoader.isAvailable() && sentLoader.isAvailable()) {
            // The casts check only that each result is a Collection; element types are not checked
            // here.
            result = new ArrayList<>((Collection<LoadedData>)receivedLoader.getResult());
            result.addAll((java.util.Collection<LoadedData>)sentLoader.getResult());
        }
        // Never null: when either task is unavailable, the result is a new empty list.
        return result;
    }
}
