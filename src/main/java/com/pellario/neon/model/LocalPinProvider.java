/*
 * Background computation that returns the "value" string of the global "localPin", or "" when it
 * is absent.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class LocalPinProvider extends BackgroundTask
{
    final BbmdsModel model;

    LocalPinProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return model.getGlobal("localPin").json.optString("value", "");
    }
}
