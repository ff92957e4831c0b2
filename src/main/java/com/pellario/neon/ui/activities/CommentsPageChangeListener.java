/*
 * Keeps the comments screen in step with the pager. Each selected page sets the activity's current
 * picture URI from the page map and hides the comment list, unless the launching intent asks for
 * the list to be shown.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class CommentsPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{

    CommentsPageChangeListener(GroupPictureCommentsActivity grouppicturecommentsactivity)
    {
        super();
        activity = grouppicturecommentsactivity;
    }

    @Override
    public final void onPageSelected(int position)
    {
        // The page position is boxed to look up the page value that becomes the current picture URI.
        com.google.common.collect.BiMap pages = (com.google.common.collect.BiMap)activity.pageSource.get();
        // pictureUri is shared activity state; a position missing from the map yields null.
        activity.pictureUri.set((String) pages.get(Integer.valueOf(position)));
        activity.commentList.setVisibility(View.GONE);
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasExtra("showComments"))
        {
            boolean showComments = intent.getBooleanExtra("showComments", false);
            activity.commentList.setVisibility(showComments ? View.VISIBLE : View.GONE);
            // Removing the extra makes it one-shot: only the first page selection after launch can
            // show the list.
            intent.removeExtra("showComments");
        }
    }

    final GroupPictureCommentsActivity activity;
}
