/*
 * Supplies the placeholder view that PictureSectionAdapter.setEmptyStateListener places in the
 * screen's empty view.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.R;
import com.pellario.neon.ui.ViewFactory;

final class PictureEmptyViewFactory
    implements ViewFactory
{
    PictureEmptyViewFactory(GroupPictureActivity grouppictureactivity)
    {
        activity = grouppictureactivity;
    }

    @Override
    public final View createView(ViewGroup viewgroup)
    {
        // The parent argument is not used, and the layout is inflated without a parent.
        return activity.getLayoutInflater().inflate(R.layout.list_group_pic_default, null);
    }

    final GroupPictureActivity activity;
}
