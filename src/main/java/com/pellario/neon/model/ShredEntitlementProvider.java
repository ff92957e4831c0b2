/*
 * Background computation that returns the model's feature entitlement for the shred entitlement
 * key.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ShredEntitlementProvider extends BackgroundTask
{
    final BbmdsModel model;

    ShredEntitlementProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return model.getFeatureEntitlement(Entitlement.SHRED.toString());
    }
}
