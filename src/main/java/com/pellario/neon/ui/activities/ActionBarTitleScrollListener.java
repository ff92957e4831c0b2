/*
 * Reacts to scroll changes on the group profile screen by moving the group title and subtitle into
 * and out of the support action bar, depending on whether the display-name view is visible within
 * the scroll view. An empty action-bar title marks which state is current, so each branch acts
 * only on an actual transition and then invalidates the options menu.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Rect;
import android.text.TextUtils;

import com.pellario.neon.group.Group;

final class ActionBarTitleScrollListener
    implements android.view.ViewTreeObserver.OnScrollChangedListener
{

    final ViewGroupProfileActivity activity;

    ActionBarTitleScrollListener(ViewGroupProfileActivity viewgroupprofileactivity)
    {
        activity = viewgroupprofileactivity;
    }

    public final void onScrollChanged()
    {
        android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        if (activity.scrollView != null && activity.displayNameView != null && actionBar != null)
        {
            Rect rect = new Rect();
            activity.scrollView.getHitRect(rect);
            // An empty title means the action bar currently shows nothing, so this flag tells
            // which of the two states it is in.
            boolean flag = TextUtils.isEmpty(actionBar.getTitle());
            // show the title in the action bar only while the name view is scrolled out of sight
            if (activity.displayNameView.getLocalVisibleRect(rect) && !flag)
            {
                actionBar.setTitle("");
                actionBar.setSubtitle("");
                activity.invalidateOptionsMenu();
            } else
            if (!activity.displayNameView.getLocalVisibleRect(rect) && flag)
            {
                actionBar.setTitle(activity.groupData.getValue().title);
                actionBar.setSubtitle(activity.groupData.getValue().subtitle);
                activity.invalidateOptionsMenu();
                return;
            }
        }
    }
}
