/*
 * Binds the group-pictures grid from sections of PictureSectionItem values, each headed by a
 * label. Headers show only a left label, chosen by section type. Item views are inflated once with
 * a cached PictureViewHolder, then filled from the item's picture and section. getItemKey combines
 * section and URI, and setEmptyStateListener fills the activity's empty view.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.SquaredObservingImageView;
import com.pellario.neon.ui.ViewFactory;
import com.pellario.neon.util.ContextHolder;

import java.util.List;

final class PictureSectionAdapter extends ItemListAdapter2
{

    @Override
    protected final View createHeaderView()
    {
        ListHeaderView listheaderview = new ListHeaderView(activity);
        // Section headers show only the left label.
        listheaderview.setRightLabelViewVisibility(View.GONE);
        return listheaderview;
    }

    @Override
    protected final View createItemView(ViewGroup viewgroup, int i)
    {
        View view = activity.getLayoutInflater().inflate(R.layout.list_group_picture, null);
        PictureViewHolder holder = new PictureViewHolder(this);
        holder.image = (SquaredObservingImageView)view.findViewById(R.id.group_pic);
        holder.likeIcon = (ImageView)view.findViewById(R.id.group_pic_liking);
        holder.commentCount = (TextView)view.findViewById(R.id.group_pic_comment_count);
        view.setTag(holder);
        return view;
    }

    @Override
    protected final void bindHeader(View view, Object obj)
        throws TaskException
    {
        // Anything other than RecentPictures, including AllPictures, gets the all-pictures label.
        PictureSectionType picturesectiontype = (PictureSectionType)obj;
        String label;
        if (picturesectiontype == PictureSectionType.RecentPictures)
        {
            label = activity.getString(R.string.recent_pictures);
        } else
        {
            label = activity.getString(R.string.all_pictures);
        }
        ((ListHeaderView)view).setLeftLabel(label);
    }

    @Override
    protected final void bindItem(View view, Object obj)
        throws TaskException
    {
        PictureSectionItem picturesectionitem = (PictureSectionItem)obj;
        PictureInfo picture = picturesectionitem.picture;
        PictureViewHolder pictureviewholder = (PictureViewHolder)view.getTag();
        boolean recent;
        if (picturesectionitem.sectionType == PictureSectionType.RecentPictures)
        {
            recent = true;
        } else
        {
            recent = false;
        }
        ImageView likeIcon;
        int likeIconVisibility;
        // In the RecentPictures (top-liked) section, the count view shows the picture's like count
        // and the like icon is hidden. In the all-pictures section, the count is hidden and the
        // icon marks pictures whose liked flag is set.
        if (recent)
        {
            pictureviewholder.commentCount.setVisibility(View.VISIBLE);
            long likes = picture.likes;
            pictureviewholder.commentCount.setText(String.valueOf(likes));
            likeIcon = pictureviewholder.likeIcon;
            likeIconVisibility = View.GONE;
        } else
        {
            pictureviewholder.commentCount.setVisibility(View.GONE);
            likeIcon = pictureviewholder.likeIcon;
            if (picture.liked)
            {
                likeIconVisibility = View.VISIBLE;
            } else
            {
                likeIconVisibility = View.GONE;
            }
        }
        likeIcon.setVisibility(likeIconVisibility);
        // When the activity has no image loader, no thumbnail load is started.
        if (activity.imageLoader != null)
        {
            activity.imageLoader.load(picture.thumbnailUrl, pictureviewholder.image);
        }
    }

    @Override
    protected final Object getItemKey(Object obj)
    {
        PictureSectionItem item = (PictureSectionItem)obj;
        // The section name is part of the key, so a picture listed in both sections gets two
        // distinct keys, such as "RecentPictures" plus its URI and "AllPictures" plus its URI.
        return item.sectionType.toString() + item.picture.uri;
    }

    public PictureSectionAdapter(GroupPictureActivity grouppictureactivity, Context context, DataSource datasource)
    {
        // ContextHolder.get() goes to the base adapter along with the section data source.
        super(context, datasource, ContextHolder.get());
        activity = grouppictureactivity;
    }

    /**
     * Puts the factory's view into the screen's empty view, which is shown while the group has no
     * pictures; null empties it.
     */
    final void setEmptyStateListener(ViewFactory factory)
    {
        // Clearing first keeps repeated calls from stacking placeholder views.
        activity.emptyView.removeAllViews();
        if (factory != null)
        {
            activity.emptyView.addView(factory.createView(activity.emptyView));
        }
    }

    final GroupPictureActivity activity;
}
