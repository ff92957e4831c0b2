package com.pellario.neon.store;

/** Called when submitted purchases have been checked; each purchase then holds its status. */
public interface PurchaseCallback {

    void onComplete();
}
