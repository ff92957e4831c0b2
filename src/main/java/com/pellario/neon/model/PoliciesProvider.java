/*
 * Background computation that returns the global "policies" JSON. A null value is replaced by an
 * empty JSONObject, so callers always receive an object.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import org.json.JSONObject;

final class PoliciesProvider extends BackgroundTask
{
    final BbmdsModel model;

    PoliciesProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        JSONObject policies = model.getGlobal("policies").getValue();
        if (policies == null)
            policies = new JSONObject();
        return policies;
    }
}
