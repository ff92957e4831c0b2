/*
 * Background condition that is true only when the "adsEnabled" and "enableChatListAds" global
 * settings are both loaded and their "value" flags are true. A setting still in the MAYBE state
 * yields false without a log line, while loaded but disabled settings yield false with a debug
 * log. A missing or non-boolean "value" counts as false.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

/**
 * Whether both ads and ChatList ads are enabled.
 */
final class ChatListEnabledCondition extends BackgroundTask {
    final AdsModel adsModel;

    ChatListEnabledCondition(AdsModel adsModel) {
        super();
        this.adsModel = adsModel;
    }

    @Override
    protected Object compute() throws TaskException {
        boolean enabled = false;
        ConfigEntry globalSettings = adsModel.getGlobal("enableChatListAds");
        ConfigEntry globalAdsEnabled = adsModel.getGlobal("adsEnabled");
        if (globalSettings.state != TriState.MAYBE && globalAdsEnabled.state != TriState.MAYBE) {
            boolean listAdsEnabled = globalSettings.json.optBoolean("value", false);
            boolean globalAdsAllowed = globalAdsEnabled.json.optBoolean("value", false);
            if (globalAdsAllowed
                    && listAdsEnabled) {
                enabled = true;
            } else {
                Logger.debug("ChatList ads are not enabled.");
            }
        }
        return enabled;
    }
}
