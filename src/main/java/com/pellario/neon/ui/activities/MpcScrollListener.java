/*
 * Toggles the toolbar title on scroll: while any part of the description view lies within the
 * scroll view's visible area the title is hidden, and once it scrolls out the title is shown.
 * Nothing happens until both the scroll view and the description view exist.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Rect;
import android.view.View;

final class MpcScrollListener
    implements android.view.ViewTreeObserver.OnScrollChangedListener
{

    final ViewMpcProfileActivity activity;

    MpcScrollListener(ViewMpcProfileActivity viewmpcprofileactivity)
    {
        activity = viewmpcprofileactivity;
    }

    public final void onScrollChanged()
    {
        if (activity.scrollView != null && activity.descriptionView != null)
        {
            Rect rect = new Rect();
            activity.scrollView.getHitRect(rect);
            if (activity.descriptionView.getLocalVisibleRect(rect))
            {
                activity.toolbarTitleView.setVisibility(View.GONE);
                return;
            }
            activity.toolbarTitleView.setVisibility(View.VISIBLE);
        }
    }
}
