/*
 * Asks the model, as a background task, for the message recall entitlement, looked up by the
 * entitlement's string name.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class PhotoEntitlementProvider extends BackgroundTask
{
    final BbmdsModel model;

    PhotoEntitlementProvider(BbmdsModel model)
    {
        this.model = model;
    }

    /**
     * Returns the model's answer as a plain Object, because the task is a raw BackgroundTask with
     * no type argument.
     */
    @Override
    protected final Object compute()
            throws TaskException
    {
        // The message recall entitlement (ProtectedPolicyLoadTask reads it for DISABLE_RECALL).
        return model.getFeatureEntitlement(Entitlement.RECALL.toString());
    }
}
