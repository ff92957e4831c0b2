package com.pellario.neon.bali.ui.main.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * A page of the main screen. MainFragment tells it when it comes into view and when it leaves,
 * asks it to refresh, and to scroll to the top when its tab is chosen again. A page names itself
 * in the host's toolbar, and may put a spinner of filters there, whose choice it hears.
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    public void onTabShown() {
    }

    public void onTabHidden() {
    }

    public void onRefresh() {
    }

    public void scrollToTop() {
    }

    /** Shows the title in the host's toolbar, while the page is attached to it. */
    public void updateTitle(String title) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /** The view that shows the toolbar's title, or null when it has none yet. */
    public static TextView findTitleView(Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && title != null && title.equals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
