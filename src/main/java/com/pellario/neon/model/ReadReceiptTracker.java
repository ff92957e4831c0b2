/*
 * Holds the model, one reusable ReadReceiptTask bound to it, and the key of the last message
 * handled, which that task uses to skip repeats.
 */
package com.pellario.neon.model;

final class ReadReceiptTracker
{
    String lastReadUri;
    final ReadReceiptTask task;
    final BbmdsModel store;

    ReadReceiptTracker(BbmdsModel store)
    {
        this.store = store;
        task = new ReadReceiptTask(this);
    }
}
