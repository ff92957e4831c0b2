package com.pellario.neon.ui.discover;

import android.support.v7.widget.SearchView;

import com.pellario.neon.util.ToastUtils;

/**
 * The contacts search: each change of the query filters the contacts; submitting it closes the
 * keyboard.
 */
final class ContactQueryTextListener implements SearchView.OnQueryTextListener {
    final ContactsFragment fragment;

    ContactQueryTextListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        ToastUtils.setKeyboardVisible(fragment.getActivity(), false);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        fragment.applyFilter(newText);
        return true;
    }
}
