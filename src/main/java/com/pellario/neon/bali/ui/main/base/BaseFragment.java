package com.pellario.neon.bali.ui.main.base;

import android.support.v4.app.Fragment;

/**
 * A page of the main screen. MainFragment tells it when it comes into view and when it leaves,
 * asks it to refresh, and to scroll to the top when its tab is chosen again.
 */
public class BaseFragment extends Fragment {
    public void onTabShown() {
    }

    public void onTabHidden() {
    }

    public void onRefresh() {
    }

    public void scrollToTop() {
    }
}
