/*
 * Cancel listener for a StoreFragment dialog. onCancel takes no action, so cancelling has no
 * effect beyond the dialog's own behaviour.
 */
package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    DialogCancelListener(StoreFragment storefragment)
    {
        super();
        fragment = storefragment;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
    }

    final StoreFragment fragment;
}
