/*
 * Refreshes the group pictures section after the picture list changes: it shows the recycler view
 * only when the list has entries, writes the count into the number text field, and always notifies
 * the adapter.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class GroupPicturesUpdateTask extends BackgroundTask2
{

    final ViewGroupProfileActivity activity;

    GroupPicturesUpdateTask(ViewGroupProfileActivity viewgroupprofileactivity)
    {
        super((byte)0);
        activity = viewgroupprofileactivity;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        View view1 = activity.findViewById(R.id.group_pictures_recylerview);
        TextView textview = (TextView)activity.findViewById(R.id.mpc_picture_cardview_number_textfield);
        if (view1 != null)
        {
            int i;
            if (activity.groupObserver.getList().size() > 0)
            {
                i = 0;
            } else
            {
                // 8 is View.GONE and 0 is View.VISIBLE, so an empty list takes the recycler view
                // out of the layout entirely.
                i = 8;
            }
            view1.setVisibility(i);
        }
        if (textview != null)
        {
            textview.setText(String.valueOf(activity.groupObserver.size()));
        }
        activity.picturesAdapter.notifyDataSetChanged();
    }
}
