/*
 * Pairs one ProtectedPolicyType with its enabled flag and derives how the policy screen treats it:
 * whether it has an info URL, whether it counts as on, and whether the user may toggle it.
 * ProtectedPolicyListAdapter reads these answers when drawing entry rows.
 */
package com.pellario.neon.ui.activities;

public final class PolicyEntitlement {
    final ProtectedPolicyActivity activity;
    boolean enabled;
    ProtectedPolicyType type;

    public PolicyEntitlement(ProtectedPolicyActivity protectedPolicyActivity, ProtectedPolicyType protectedPolicyType, boolean enabled) {
        this.activity = protectedPolicyActivity;
        this.type = protectedPolicyType;
        this.enabled = enabled;
    }

    /**
     * Only PROTECTED has a link; every other type returns null, which the list adapter uses to
     * hide the info icon.
     */
    public final String getUrl() {
        switch (this.type) {
            case PROTECTED:
                return "http://web.example/enterprise/products/protected.html";
            default:
                return null;
        }
    }

    // Call and auto-passphrase entries always count as on
    public final boolean isForcedOn() {
        switch (this.type) {
            case AUTOPASSPHRASE:
            case SECURE_CALL:
            case VOICE_CALL:
            case VIDEO_CALL:
                return true;
            default:
                return this.enabled;
        }
    }

    /**
     * The forced-on types are toggleable only while their flag is false; for example, VOICE_CALL
     * with enabled true returns false. Every DISABLE_ type is always toggleable, and the remaining
     * types never are.
     */
    public final boolean isUserToggleable() {
        switch (this.type) {
            case AUTOPASSPHRASE:
            case SECURE_CALL:
            case VOICE_CALL:
            case VIDEO_CALL:
                return !this.enabled;
            case DISABLE_COPY:
            case DISABLE_EPHEMERAL:
            case DISABLE_PRIVATE_CHAT:
            case DISABLE_RECALL:
            case DISABLE_SHRED:
            case DISABLE_CHANNELS:
            case DISABLE_SHOP:
                return true;
            default:
                return false;
        }
    }
}
