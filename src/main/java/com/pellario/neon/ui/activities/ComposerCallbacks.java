/*
 * Handles the outcome of a quick-share composer opened from the conversation panel. A ready ticket
 * is shared into the current conversation, and an unsupported result is reported for it. Both
 * cases then switch the lower panel back to the keyboard and mark the last message read. A refresh
 * only restores the keyboard.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.ui.QuickShareCallback;
import com.pellario.neon.util.share.QuickShareUtils;

final class ComposerCallbacks implements QuickShareCallback {
    final ConversationPanelCallbacks panel;

    ComposerCallbacks(ConversationPanelCallbacks panel) {
        this.panel = panel;
    }

    @Override
    public final void onTicketReady(String description, String ticket) {
        QuickShareUtils.shareTicket(panel.activity.dataModel, panel.activity.conversationUri, ticket, description);
        panel.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
        panel.activity.markLastMessageRead();
    }

    @Override
    public final void onUnsupported(int resultCode, String intentName) {
        QuickShareUtils.reportUnsupported(panel.activity.conversationUri, resultCode, intentName);
        panel.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
        panel.activity.markLastMessageRead();
    }

    @Override
    public final void onRefresh() {
        panel.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
    }
}
