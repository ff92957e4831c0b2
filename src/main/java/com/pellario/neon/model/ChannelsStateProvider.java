/*
 * Background computation that reads the "state" entry of the global "channelsState" and turns it
 * into a ChannelAccessStatus through fromLabel.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelAccessStatus;

final class ChannelsStateProvider extends BackgroundTask
{
    final BbmdsModel model;

    ChannelsStateProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        return ChannelAccessStatus.fromLabel(model.getGlobal("channelsState").getValue().optString("state"));
    }
}
