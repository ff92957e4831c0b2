package com.pellario.neon.ui.discover;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.util.ToastUtils;

/**
 * A touch on the contacts page hides the soft keyboard that the search left open; the touch
 * itself goes on to the view.
 */
final class ContactsTouchListener implements View.OnTouchListener {
    final ContactsFragment fragment;

    ContactsTouchListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.getActivity() != null) {
            ToastUtils.setKeyboardVisible(fragment.getActivity(), false);
        }
        return false;
    }
}
