/*
 * Scroll listener that shows the toolbar title only when the description edit button has scrolled
 * out of view. Nothing happens until both rootScroll and descriptionEditButton exist.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {



    final ViewProfileActivity activity;



    ScrollVisibilityListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onScrollChanged()
    {
        if (activity.rootScroll != null && activity.descriptionEditButton != null)
        {
            final Rect scrollBounds = new Rect();
            activity.rootScroll.getHitRect(scrollBounds);

            // getLocalVisibleRect returns true while any part of the button is visible, and in
            // that case the title is hidden.
            if (activity.descriptionEditButton.getLocalVisibleRect(scrollBounds))
            {
                activity.toolbarTitle.setVisibility(View.GONE);
            }
            else
            {
                activity.toolbarTitle.setVisibility(View.VISIBLE);
            }
        }
    }
}
