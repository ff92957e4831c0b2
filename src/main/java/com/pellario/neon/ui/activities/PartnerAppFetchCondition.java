package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.TriState;

final class PartnerAppFetchCondition implements Task {

    final PartnerAppAttachTask task;

    PartnerAppFetchCondition(final PartnerAppAttachTask partnerAppAttachTask) {
        this.task = partnerAppAttachTask;
    }

    /**
     * Returns false only while the session state is MAYBE. NO shows an error dialog and ends. A
     * null partnerAppSession invokes the app at once without a displayName.
     */
    @Override
    public final boolean execute() throws TaskException {
        boolean request = true;

        if (task.activity.partnerAppSession != null) {
            LoadedData sessionState = task.activity.partnerAppSession.getState();
            if (sessionState.exists == TriState.MAYBE) {
                return false;
            }
            if (sessionState.exists == TriState.NO) {
                DialogUtils2.showErrorDialog(task.activity, task.activity.getString(R.string.partner_app_invalid_request_dialog_title));
                return request;
            }
            task.params.put("displayName", sessionState.appName);
        }
        MainActivity.relayPartnerMessage(task.activity, task.params);
        return request;
    }
}
