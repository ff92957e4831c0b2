/*
 * Background computation that reads the "value" of the global "dateOfBirthValidationState", with
 * "" when absent, and converts it with ViewState.fromValue.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.state.ViewState;

final class DateOfBirthStateProvider extends BackgroundTask
{
    final BbmdsModel model;

    DateOfBirthStateProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return ViewState.fromValue(model.getGlobal("dateOfBirthValidationState").json.optString("value", ""));
    }
}
