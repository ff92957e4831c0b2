/*
 * Background check of the stored protection opt-in state. When that state is known and differs
 * from the activity's state, the task notifies ProfileUtils and then pushes the new state to
 * ProtectedStateActivity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.ProtectionState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;

final class ProtectedStateUpdateTask
extends BackgroundTask2 {
    final ProtectedStateActivity activity;

    ProtectedStateUpdateTask(ProtectedStateActivity protectedStateActivity) {
        super((byte) 0);
        this.activity = protectedStateActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        ProtectionState protectionState = BbmApplication.getModels().bbmdsModel.optInSetting.get();
        // Only react to a known state that differs from the one shown
        if (protectionState == ProtectionState.NULL || this.activity.state == protectionState) return;
        // ProfileUtils is told of the change before updateState receives the new value.
        ProfileUtils.onProtectedStateChanged();
        ProtectedStateActivity.updateState(this.activity, protectionState);
    }
}
