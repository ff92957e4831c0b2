/*
 * Hides the soft keyboard for the fragment's activity when the dialog it is attached to is
 * dismissed, using ToastUtils.setKeyboardVisible.
 */
package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

import com.pellario.neon.util.ToastUtils;

final class ContactsDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    ContactsDismissListener(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        ToastUtils.setKeyboardVisible(fragment.getActivity(), false);
    }

    final ContactsFragment fragment;
}
