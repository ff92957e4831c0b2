package com.pellario.neon.bali.ui.main.base;

import android.view.View;
import android.widget.Spinner;

/**
 * A tap on a page's title opens the filter spinner beside it.
 */
public final class TitleClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final Spinner spinner;

    public TitleClickListener(BaseFragment fragment, Spinner spinner) {
        this.fragment = fragment;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isAdded()) {
            spinner.performClick();
        }
    }
}
