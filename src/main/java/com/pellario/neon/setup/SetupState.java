/*
 * Setup steps, each tied to the fully qualified name of the activity that shows it. Tasks compare
 * these names with Class.getName() to find which screen is active.
 */
package com.pellario.neon.setup;

public enum SetupState {
    STATE_LOADING("com.pellario.neon.setup.LoadingActivity"),
    /**
     * Shares LoadingActivity with STATE_LOADING, and LoadingStateTask handles both states the same
     * way.
     */
    STATE_PENDING("com.pellario.neon.setup.LoadingActivity"),
    STATE_UPGRADE("com.pellario.neon.setup.UpgradeActivity"),
    STATE_DEVICE_SWITCH("com.pellario.neon.setup.DeviceSwitchActivity"),
    STATE_PYK_ADD_FRIENDS("com.pellario.neon.setup.PykAddFriendsActivity"),
    STATE_PYK_INVITE("com.pellario.neon.setup.PykInviteFriendsActivity"),
    STATE_CONTACT_LIST_ACCESS_PROMPT("com.pellario.neon.setup.ContactListAccessPromptActivity"),
    STATE_WHATS_NEW("com.pellario.neon.setup.WhatsNewActivity"),
    STATE_BBID_ERROR("com.pellario.neon.setup.SetupBbidErrorActivity"),
    STATE_ERROR("com.pellario.neon.setup.SetupErrorActivity"),
    STATE_FATAL_ERROR("com.pellario.neon.setup.FatalErrorActivity"),
    /**
     * Built with the no-argument constructor, so it names no activity and matches none of the
     * class names it is compared with.
     */
    STATE_MAIN_UI,
    STATE_BBID_REGISTRATION("com.pellario.neon.setup.LoginWrapperActivity"),
    STATE_INAPP_UPGRADE("com.pellario.neon.ui.activities.InAppUpgradeActivity");
    
    String className;

    private SetupState() {
        this.className = "";
    }

    private SetupState(String className) {
        this.className = className;
    }
}
