package com.pellario.neon.analytics;

/**
 * Timer keys and sticker purchase properties of the analytics events; the name is the key.
 */
public enum AnalyticsEvent2 {
    TimeInChatsTab,
    TimeInContactsTab,
    TimeInDeviceSwitchLoading,
    TimeInFindFriendsLoading,
    TimeInGroupEvents,
    TimeInGroupLists,
    TimeInSettingUpBbm,
    TimeInSetupError,
    StickerPackId,
    StickerPrice,
    StickerSelectionSource,
    StickerSourceStickerId,
    StickerSourceStoreGridLocation,
    StickerSuccessfulPurchase
}
