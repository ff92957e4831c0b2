package com.pellario.neon.ui;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Follows the panel's timebomb state: whether a value is set, and the options button's role.
 */
final class EmoticonLifecycleTask extends BackgroundTask2 {

    final EmoticonInputPanel panel;

    EmoticonLifecycleTask(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    protected void execute() throws TaskException {
        panel.hasTimebombValueSet.set(panel.timebombState.get() == TimebombState.ValueSet);
        panel.updateOptionsButton();
    }
}
