/*
 * Names the properties sent with analytics events, each name being its key; AnalyticsTracker also
 * takes these constants as timer keys, and stopTiming copies the totals of its listed TimeIn keys
 * into matching fields.
 */
package com.pellario.neon.analytics;

/**
 * Properties sent with analytics events; the name is the property key.
 */
public enum AnalyticsProperty {
    AllowContactUpload,
    DeviceSwitchCancelCount,
    DeviceSwitchContinueCount,
    LastBbidError,
    LastBbmCoreError,
    NewAccount,
    NumberOfAddFriends,
    NumberOfBbidErrors,
    NumberOfBbmCoreErrors,
    NumberOfInviteFriends,
    NumberOfSentAddFriends,
    NumberOfSentInviteFriends,
    StoreVGId,
    StoreVGSelectionSource,
    /**
     * As timer keys, these TimeIn constants keep totals apart from like-named AnalyticsEvent2
     * constants, since the tracker's maps key on the enum value.
     */
    TimeInAddFriends,
    TimeInDeviceSwitch,
    TimeInDeviceSwitchLoading,
    TimeInFindFriendsLoading,
    TimeInInviteFriends,
    TimeInLogin,
    TimeInSettingUpBbm,
    TimeInSetupError,
    TimeInSplash,
    TotalLoadingTime,
    TotalSetupTime
}
