package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.ui.widget.OptionsPopup;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity, OptionsPopupDismissListener

final class ShowOptionsMenuRunnable
    implements Runnable
{

    final GroupConversationActivity activity;

    public final void run()
    {
        // onShowOptionsPopup runs before the popup appears, and the dismiss listener pairs it with
        // onUpEvent when the popup closes. The popup is anchored on the window's decor view.
        activity.onShowOptionsPopup();
        OptionsPopup optionspopup = new OptionsPopup(activity);
        OptionsPopupDismissListener optionspopupdismisslistener = new OptionsPopupDismissListener(this);
        optionspopup.setOnDismissListener(optionspopupdismisslistener);
        View view = activity.getWindow().getDecorView();
        optionspopup.showAt(view);
    }

    ShowOptionsMenuRunnable(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }
}
