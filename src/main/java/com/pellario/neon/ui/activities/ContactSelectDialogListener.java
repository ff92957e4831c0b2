/*
 * Dialog button listener bound to one chosen search result; any click invites that user by PIN
 * through the activity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.util.SearchItem;

// Referenced classes of package com.pellario.neon.ui.activities:
//            EnterpriseContactSearchActivity

final class ContactSelectDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * The result captured when the dialog was built; its PIN is read only when a button is
     * clicked.
     */
    final SearchItem user;
    final EnterpriseContactSearchActivity activity;

    ContactSelectDialogListener(EnterpriseContactSearchActivity activity, SearchItem user)
    {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.inviteByPin(user.getPin());
    }
}
