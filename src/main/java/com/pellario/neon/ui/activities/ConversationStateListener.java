/*
 * Receives screenshot callbacks for a group conversation and schedules a ScreenshotDetectionTask.
 * It passes itself so the task can reach the activity's groupId and conversationUri through the
 * activity field.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ScreenshotListener;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity, ScreenshotDetectionTask

final class ConversationStateListener
    implements ScreenshotListener
{

    final GroupConversationActivity activity;

    ConversationStateListener(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }


    public final void onScreenshot()
    {
        ConditionalTask.schedule(new ScreenshotDetectionTask(this));
    }
}
