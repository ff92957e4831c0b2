package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

import com.pellario.neon.util.ToastUtils;

/** Hides the soft keyboard that the add-category dialog's name field opened. */
final class AddCategoryCancelListener implements DialogInterface.OnDismissListener {

    final ContactsFragment fragment;

    AddCategoryCancelListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ToastUtils.setKeyboardVisible(fragment.getActivity(), false);
    }
}
