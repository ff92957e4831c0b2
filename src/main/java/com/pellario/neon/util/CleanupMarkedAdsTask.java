/*
 * Removes from AdStore every post ad flagged isLoadedAndRemovable, except ads whose id is still
 * bound to a WebView in the pool. The app models, the ads model and the post-ad result are each
 * checked for null. A null one is logged unless mockService is set, and the task returns true
 * without removing anything. It returns false only while the post-ad result is pending.
 */
package com.pellario.neon.util;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ads.AdsModel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CleanupMarkedAdsTask implements Task {
    final WebViewPool pool;

    CleanupMarkedAdsTask(WebViewPool webviewpool) {
        pool = webviewpool;
    }

    @Override
    public final boolean execute()
            throws TaskException {
        boolean result = true;
        if(BbmApplication.getModels() == null) {
            if(!BbmApplication.mockService)
                Logger.error(pool.logTag + "Unexpected null appModel", new Object[0]);
        } else
        {
            AdsModel adsModel = BbmApplication.getContactsModel();
            if(adsModel == null) {
                if(!BbmApplication.mockService)
                    Logger.error(pool.logTag + "Unexpected null adsModel", new Object[0]);
            } else
            {
                TaskResult taskResult = adsModel.getPostAds();
                if(taskResult == null) {
                    if(!BbmApplication.mockService)
                        Logger.error(pool.logTag + "Unexpected null sponsoredPostList", new Object[0]);
                } else
                if(taskResult.isPending()) {
                    // This is the only false result: the list is not available yet, so nothing is
                    // removed on this run.
                    result = false;
                } else
                {
                    // remove the marked ads, except those still held by a WebView of the pool
                    List list = new ArrayList();
                    List list1 = (List)taskResult.getValue();
                    Iterator iterator = list1.iterator();
                    // Collects the ids of all ads flagged as loaded and removable.
                    do {
                        if(!iterator.hasNext())
                            break;
                        AdData adData = (AdData)iterator.next();
                        if(adData.isLoadedAndRemovable)
                            list.add(adData.adId);
                    } while(true);
                    Iterator iterator1 = pool.webViews.iterator();
                    do {
                        if(!iterator1.hasNext())
                            break;
                        AdWebView adWebView = (AdWebView)iterator1.next();
                        // remove(Object) drops one occurrence per pooled view, which keeps ads
                        // still bound to a WebView out of the removal.
                        list.remove(adWebView.adId);
                    } while(true);
                    Logger.debug(pool.logTag + "Removing marked ads " + list);
                    // One call handles all remaining ids; the list may be empty when every marked
                    // ad is still pooled.
                    AdStore.removeAds(list);
                }
            }
        }
        return result;
    }
}
