/*
 * Runs when a chat list cool-off delay elapses and calls the manager's rescheduleCoolOff, which
 * either waits out any remaining time or ends the cool-off.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;

final class CoolOffExpiryRunnable implements Runnable {
    final ChatListAdsManager manager;

    CoolOffExpiryRunnable(ChatListAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ChatListAdsManager self = manager;
        Logger.d("ChatList ads - onChatListCoolOffExpired");
        self.rescheduleCoolOff();
    }
}
