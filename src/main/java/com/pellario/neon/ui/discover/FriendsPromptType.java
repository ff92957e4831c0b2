/*
 * Two constants naming kinds of friends prompt.
 */
package com.pellario.neon.ui.discover;

public enum FriendsPromptType {
    InivteToBBM,
    FoundFriends
}
