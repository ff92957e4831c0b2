/*
 * Forwards sticker taps in a group conversation to a StickerOpenAction. That action gets the
 * tapped bubble holder and the activity, and ConditionalTask.schedule decides when it runs instead
 * of running it inline here.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.messages.StickerOpenAction;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity

final class ConversationMessageListener2
    implements com.pellario.neon.ui.messages.StickerActionListener
{

    final GroupConversationActivity activity;

    // open sticker
    public final void onStickerTapped(com.pellario.neon.ui.messages.StickerBubbleHolder stickerbubbleholder)
    {
        ConditionalTask.schedule(new StickerOpenAction(stickerbubbleholder, activity));
    }

    ConversationMessageListener2(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }
}
