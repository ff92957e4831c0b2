/*
 * Orders FeedNotification items from a data source by timestamp, with the model kept alongside.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class MessageTimeComparator extends ItemComparatorBase
{
    final BbmdsModel model;

    MessageTimeComparator(BbmdsModel model, DataSource source)
    {
        super(source);
        this.model = model;
    }

    // Newest notification first.
    @Override
    public final int compare(Object first, Object second)
            throws TaskException
    {
        FeedNotification firstNotification = (FeedNotification)first;
        FeedNotification secondNotification = (FeedNotification)second;
        // Example: timestamps 200 and 100 give -1, so the 200 item sorts first; equal timestamps
        // give 0.
        if (firstNotification.timestamp < secondNotification.timestamp)
            return 1;
        if (firstNotification.timestamp > secondNotification.timestamp)
            return -1;
        return 0;
    }
}
