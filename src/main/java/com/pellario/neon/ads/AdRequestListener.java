package com.pellario.neon.ads;

/**
 * Callback for a failed ad request of an AdRequester.
 */
public interface AdRequestListener {
    /**
     * Called when a requester fails. The mediator's handler then asks the requester at orderIndex
     * + 1.
     */
    void onRequestFailed(int orderIndex, String opportunityId, int attempt, int batchSize, boolean prefetch);
}
