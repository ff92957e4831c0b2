/*
 * Background computation that returns true only when the "state" of the global "setupState" is
 * exactly "Success".
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

public final class SetupStateProvider extends BackgroundTask
{
    final BbmdsModel model;

    public SetupStateProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        if ("Success".equals(model.getGlobal("setupState").getValue().optString("state")))
            return Boolean.valueOf(true);
        return Boolean.valueOf(false);
    }
}
