/*
 * Background condition that is true once the "adsEnabled", "enableChatListAds" and "adUISettings"
 * global settings have all left the MAYBE state and the chat list ad query is no longer pending;
 * whether ads are actually enabled is not checked here. The settings are read in that order, and
 * the later ones are skipped once one is found unloaded. Calling getChatListAds also starts that
 * query if no cached result remains.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

/**
 * Whether the settings and the ChatList ads needed to show ChatList ads are loaded.
 */
final class ChatListReadyCondition extends BackgroundTask {
    final AdsModel adsModel;

    ChatListReadyCondition(AdsModel adsModel) {
        super();
        this.adsModel = adsModel;
    }

    @Override
    protected Object compute() throws TaskException {
        boolean ready = true;
        ConfigEntry globalSettings = adsModel.getGlobal("adsEnabled");
        if (globalSettings.state == TriState.MAYBE) {
            ready = false;
        } else {
            globalSettings = adsModel.getGlobal("enableChatListAds");
            if (globalSettings.state == TriState.MAYBE) {
                ready = false;
            } else {
                globalSettings = adsModel.getGlobal("adUISettings");
                if (globalSettings.state == TriState.MAYBE ||
                        adsModel.getChatListAds().isPending()) {
                    ready = false;
                }
            }
        }
        if (!ready) {
            Logger.debug("ChatList ads are not ready yet");
        }
        return ready;
    }
}
