package com.pellario.neon.ui.activities;

/**
 * The kinds of row in the protected policy list: a policy, or the header of the policies that are
 * on or of those that are off.
 */
final class PolicyRowType {
    static final int ENTRY = 0;
    static final int ENABLED_HEADER = 1;
    static final int DISABLED_HEADER = 2;

    private PolicyRowType() {
    }
}
