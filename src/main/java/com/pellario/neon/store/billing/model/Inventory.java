package com.pellario.neon.store.billing.model;

import java.util.HashMap;
import java.util.Map;

/** The items the user has paid for, by SKU, as the billing service reported them. */
public final class Inventory {
    public final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
}
