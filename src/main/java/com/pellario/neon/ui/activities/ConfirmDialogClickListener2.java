/*
 * Dialog button listener that ends the contact search by calling finishWithSelection on the
 * activity; which button was pressed is ignored.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

// Referenced classes of package com.pellario.neon.ui.activities:
//            EnterpriseContactSearchActivity

final class ConfirmDialogClickListener2
    implements android.content.DialogInterface.OnClickListener
{

    final EnterpriseContactSearchActivity activity;

    ConfirmDialogClickListener2(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finishWithSelection();
    }
}
