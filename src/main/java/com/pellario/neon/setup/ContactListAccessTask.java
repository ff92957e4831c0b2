/*
 * Background task that shows the contact prompt on the loading screen when the setup manager's
 * active screen is the contact-list access prompt and the prompt is not already showing.
 */
package com.pellario.neon.setup;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ContactListAccessTask extends BackgroundTask2 {
    final LoadingActivity activity;

    ContactListAccessTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        BbmApplication.getInstance();
        SetupStateHolder stateHolder = BbmApplication.setupManager.activeScreenSource.get();
        // The visible flag stops a second prompt from opening. The state is matched by activity
        // class name, which STATE_CONTACT_LIST_ACCESS_PROMPT maps to
        // ContactListAccessPromptActivity.
        if (!this.activity.contactPromptVisible.get().booleanValue() && stateHolder.state.className.equals(ContactListAccessPromptActivity.class.getName())) {
            LoadingActivity.showContactPrompt(this.activity);
        }
    }
}
