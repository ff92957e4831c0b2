/*
 * Background computation that reports, as a Boolean, the "cloudDirectory" flag of the metadata
 * setting, or false when the flag is absent.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class CloudDirectoryProvider extends BackgroundTask
{
    final BbmdsModel model;

    CloudDirectoryProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return Boolean.valueOf(model.metadataSetting.get().optBoolean("cloudDirectory", false));
    }
}
