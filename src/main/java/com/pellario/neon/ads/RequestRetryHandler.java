package com.pellario.neon.ads;

import com.pellario.neon.Logger;

/**
 * Handles a failed request of an AdRequester
 * by passing the request on to the next AdRequester in the list.
 */
final class RequestRetryHandler implements AdRequestListener {
    final AdRequestMediator mediator;

    RequestRetryHandler(AdRequestMediator mediator) {
        this.mediator = mediator;
    }
    /**
     * handle failed request from AdRequester
     * @param orderingIndex index in AdRequester list
     * @param opportunityId unique id of request
     * @param batchSize  number of items to request
     * @param prefetch whether the request is a prefetch
     */
    @Override
    public final void onRequestFailed(int orderingIndex, String opportunityId, int attempt, int batchSize, boolean prefetch) {
        if (mediator.contextRef.get()==null) {
            Logger.d("%sUser leaves context; ignore requesting Ads", mediator.logTag);
        } else {
            Logger.d("%sFailed to request Ad with orderIndex %d", mediator.logTag, orderingIndex);
            orderingIndex++;
            if (mediator.contextRef.get()==null) {
                Logger.d("%sIgnore requestAd; user left context", mediator.logTag);
            } else if (orderingIndex>=mediator.adRequesters.size()) {
                Logger.d("%sThe end of AdRequester list reached.", mediator.logTag);
                // With an empty list no notification is sent.
                if (mediator.adRequesters.size()>0) {
                    AdStore.completeOpportunity(opportunityId);
                }
            } else if (orderingIndex<0) {
                Logger.d("%sIgnore requestAd with orderingIndex: %d", mediator.logTag, orderingIndex);
            } else {
                Logger.d("%srequestAd with orderingIndex: %d, batchSize=%d and prefetch=%b",
                        mediator.logTag, orderingIndex, batchSize, prefetch);
                // The index refers to the requester list as it is now, which the order monitor may
                // have replaced since the request started.
                mediator.adRequesters.get(orderingIndex).getAd(opportunityId, attempt, batchSize, prefetch);
            }
        }
    }
}
