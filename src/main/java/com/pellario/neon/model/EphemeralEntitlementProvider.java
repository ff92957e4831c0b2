/*
 * Background computation that returns the model's feature entitlement for the ephemeral
 * entitlement key.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class EphemeralEntitlementProvider extends BackgroundTask
{
    final BbmdsModel model;

    EphemeralEntitlementProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return model.getFeatureEntitlement(Entitlement.EPHEMERAL.toString());
    }
}
