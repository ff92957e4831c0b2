/*
 * Tells the conversation activity that the options popup is opening, builds the popup, attaches
 * the dismiss listener before showing it, and anchors it to the window's decor view.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.widget.OptionsPopup;

final class ShowOptionsMenuRunnable
    implements Runnable
{

    final GroupConversationActivity activity;

    public final void run()
    {
        activity.onShowOptionsPopup();
        OptionsPopup popup = new OptionsPopup(activity);
        popup.setOnDismissListener(new OptionsPopupDismissListener(this));
        popup.showAt(activity.getWindow().getDecorView());
    }

    ShowOptionsMenuRunnable(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }
}
