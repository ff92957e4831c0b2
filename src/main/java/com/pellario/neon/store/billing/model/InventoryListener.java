package com.pellario.neon.store.billing.model;

/** Hears the result of an inventory query: the answer, the inventory asked about and the one found. */
public interface InventoryListener {
    void onQueryFinished(InventoryResult result, Inventory inventory, Inventory update);
}
