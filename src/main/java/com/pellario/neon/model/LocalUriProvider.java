/*
 * Background computation that returns the "value" string of the global "localUri", or "" when it
 * is absent.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class LocalUriProvider extends BackgroundTask
{
    final BbmdsModel model;

    LocalUriProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return model.getGlobal("localUri").json.optString("value", "");
    }
}
