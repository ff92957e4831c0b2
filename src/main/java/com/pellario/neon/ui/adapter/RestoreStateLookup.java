/*
 * Builds two static tables when the class is initialised: RestoreState ordinals map to 1 through 6
 * and GroupKeyType ordinals to 1 and 2, and any unlisted constant is left at 0. Each store has its
 * own NoSuchFieldError catch, so a constant missing at run time leaves only its own slot at 0.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.group.GroupKeyType;
import com.pellario.neon.group.RestoreState;

final class RestoreStateLookup {
    static final int[] stateMap;
    static final int[] keyTypeMap;

    static {
        // Sized from RestoreState.values(), so every ordinal has a slot;
        // NegotiatingReEntryWithDevice is 1 and ProtectedGroupRequiresJoin is 6, in the order
        // written.
        stateMap = new int[RestoreState.values().length];
        try {
            stateMap[RestoreState.NegotiatingReEntryWithDevice.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[RestoreState.SharedGroupRecoveryRequestSent.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            stateMap[RestoreState.RecoverySuccessful.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            stateMap[RestoreState.RecoveryFailedSuggestManualRetry.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            stateMap[RestoreState.RecoveryFailed.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            stateMap[RestoreState.ProtectedGroupRequiresJoin.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        keyTypeMap = new int[GroupKeyType.values().length];
        try {
            keyTypeMap[GroupKeyType.GROUP.ordinal()] = 1;
        } catch (NoSuchFieldError e7) {
        }
        try {
            keyTypeMap[GroupKeyType.GROUP_RESTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e8) {
        }
    }
}
