package com.pellario.neon.ads;

/**
 * What a ClientAdLoader reports back to the waterfall step it loads for. adUnitName is the
 * opportunity id and batchSize the number of ads asked for.
 */
interface ClientAdCallback {
    void onAdLoadFailed(String publisherId, String adUnitName, int requestOrdinal, int errorCode,
            String message, int batchSize, boolean alsoPrefetch);

    void onImageLoadFailed(String publisherId, String adUnitName, int requestOrdinal, String logId,
            ErrorType2 errorType2, int errorCode, String message, String imageUrl,
            boolean isSponsorImage, int batchSize, boolean alsoPrefetch);

    void onAdLoaded(String publisherId, String adUnitName, int requestOrdinal, String logId);

    void trackRequest(String publisherId, String adUnitName, int requestOrdinal, boolean alsoPrefetch);
}
