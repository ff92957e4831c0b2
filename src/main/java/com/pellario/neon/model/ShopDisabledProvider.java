/*
 * Background computation that reports, as a Boolean, the "disableShop" flag of the metadata
 * setting, or false when it is absent.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ShopDisabledProvider extends BackgroundTask
{
    final BbmdsModel model;

    ShopDisabledProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return Boolean.valueOf(model.metadataSetting.get().optBoolean("disableShop", false));
    }
}
