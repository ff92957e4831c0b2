package com.pellario.neon.ui;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Follows the panel's attachment: an attachment can be sent without text, so the send button
 * shows while one is there; without one an empty input shows the voice button again.
 */
final class StickerLifecycleTask extends BackgroundTask2 {

    final EmoticonInputPanel panel;

    StickerLifecycleTask(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    protected void execute() throws TaskException {
        final boolean attachment = panel.attachmentShown.get();
        if (!panel.voiceSendDisabled && panel.getMessageInput() != null) {
            final boolean empty = panel.getMessageInput().getText().length() == 0;
            panel.voiceSendFlipper.setDisplayedChild(attachment || !empty ? 0 : 1);
        }
    }
}
