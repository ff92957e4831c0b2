/*
 * Opens the comments screen for the picture tapped in the group's picture grid. The activity's
 * group URI and the picture's URI are passed as the "groupUri" and "pictureUri" extras.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PictureClickListener
    implements AdapterView.OnItemClickListener
{

    PictureClickListener(GroupPictureActivity grouppictureactivity)
    {
        activity = grouppictureactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        PictureSectionItem item = (PictureSectionItem)adapterview.getItemAtPosition(position);
        // Taps on positions with no item, or an item without a picture, do nothing.
        if (item != null && item.picture != null)
        {
            String pictureUri = item.picture.uri;
            Intent intent = new Intent(activity, GroupPictureCommentsActivity.class);
            intent.putExtra("groupUri", activity.groupUri);
            intent.putExtra("pictureUri", pictureUri);
            activity.startActivity(intent);
        }
    }

    final GroupPictureActivity activity;
}
