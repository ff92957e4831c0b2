/*
 * Background computation that returns the model's feature entitlement for the private chat
 * entitlement key.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class PrivateChatEntitlementProvider extends BackgroundTask
{
    final BbmdsModel model;

    PrivateChatEntitlementProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return model.getFeatureEntitlement(Entitlement.PRIVATECHAT.toString());
    }
}
