package com.pellario.neon.ui.messages;

import android.app.Activity;

/**
 * An action picked for the selected messages of a conversation (copy, forward, delete, ...).
 */
public interface MessageAction {

    void perform(Activity activity);
}
