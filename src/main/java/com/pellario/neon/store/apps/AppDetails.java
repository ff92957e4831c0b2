package com.pellario.neon.store.apps;

import com.pellario.neon.store.billing.model.Inventory;

import org.json.JSONObject;

/** An app of the store as its details screen shows it: the store's details, and what the user owns of it. */
public final class AppDetails {
    public JSONObject details;
    public Inventory inventory;
}
