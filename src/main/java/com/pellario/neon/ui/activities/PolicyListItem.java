/*
 * One row of the policy list: either an entry wrapping a PolicyEntitlement or a header identified
 * only by its row type.
 */
package com.pellario.neon.ui.activities;

public final class PolicyListItem {
    final ProtectedPolicyActivity activity;
    public PolicyEntitlement policy;
    public int type;

    public PolicyListItem(ProtectedPolicyActivity protectedPolicyActivity, PolicyEntitlement policyEntitlement) {
        this.activity = protectedPolicyActivity;
        this.type = PolicyRowType.ENTRY;
        this.policy = policyEntitlement;
    }

    /**
     * In a header row, policy stays null, so readers must check isHeader first, as the list
     * adapter does through its view types.
     */
    public PolicyListItem(ProtectedPolicyActivity protectedPolicyActivity, int type) {
        this.activity = protectedPolicyActivity;
        this.type = type;
        this.policy = null;
    }

    // True for category header rows
    public final boolean isHeader() {
        // Any type other than ENTRY counts as a header.
        return this.type != PolicyRowType.ENTRY;
    }
}
