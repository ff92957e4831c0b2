/*
 * Orders PolicyEntitlement objects by the ordinal of their type, so a sort puts entitlements in
 * the order their enum constants are declared. Entries of the same type compare as 0 and keep
 * their relative order under a stable sort such as Collections.sort.
 */
package com.pellario.neon.ui.activities;

import java.util.Comparator;

final class PolicyItemComparator implements Comparator
{
    final ProtectedPolicyActivity activity;

    PolicyItemComparator(ProtectedPolicyActivity activity) {
       this.activity = activity;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final PolicyEntitlement entitlement = (PolicyEntitlement)o;
        final PolicyEntitlement entitlement2 = (PolicyEntitlement)o2;
        final int ordinal = entitlement.type.ordinal();
        final int ordinal2 = entitlement2.type.ordinal();
        if (ordinal == ordinal2) {
            return 0;
        }
        if (ordinal < ordinal2) {
            return -1;
        }
        return 1;
    }
}
