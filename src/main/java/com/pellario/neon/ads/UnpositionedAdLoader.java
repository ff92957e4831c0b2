/*
 * Lazily computes the ads from the contacts model that have no position yet and carry content, for
 * the mediator's placement.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

final class UnpositionedAdLoader extends LazyList<ClientAd> {
    final AdRequestMediator mediator;

    UnpositionedAdLoader(final AdRequestMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    protected final List<ClientAd> compute() throws TaskException {
        List<ClientAd> adList = new ArrayList<>();
        // POST reads clientAds and every other placement reads chatListAds; position 0 counts as
        // unpositioned, and ads without content are left out.
        for (ClientAd ad : (mediator.placement==AdLocation.POST? BbmApplication.getContactsModel().clientAds :  BbmApplication.getContactsModel().chatListAds).getAll()) {
            if (ad.position==0 && ad.content!=null) {
                adList.add(ad);
            }
        }
        Logger.d("ClientAd unpositioned list is " + adList.size());
        return adList;
    }
}
