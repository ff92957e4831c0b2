/*
 * Kinds of row a conversation list item can be.
 */
package com.pellario.neon.ui.activities;

public enum ConversationItemType {
    CONVERSATION,
    AD,
    ADMOB_NATIVE_CONTENT,
    ADMOB_NATIVE_APP_INSTALL,
    FACEBOOK_NATIVE_AD,
    UNSUPPORTED
}
