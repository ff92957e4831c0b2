/*
 * Names the feature entitlements; toString gives the key that the entitlement providers pass to
 * getFeatureEntitlement.
 */
package com.pellario.neon.model;

public enum Entitlement
{
    EPHEMERAL("ephemeralEntitlement"),
    PRIVATECHAT("privateChatEntitlement"),
    RECALL("recallEntitlement"),
    SHRED("shredEntitlement"),
    EDIT("editingEntitlement");

    private final String key;

    private Entitlement(String key)
    {
        this.key = key;
    }

    public final String toString()
    {
        return key;
    }
}
