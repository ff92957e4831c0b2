package com.pellario.neon.ui.discover;

/**
 * Shows whether a purchase started from the store screen (PurchaseAction) is still waiting.
 */
interface PurchaseLoadingListener {
    void setLoading(boolean loading);
}
