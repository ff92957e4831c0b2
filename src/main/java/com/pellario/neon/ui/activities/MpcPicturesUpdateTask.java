/*
 * When the mpc observer has entries, shows the picture card with its count and refreshes the
 * pictures adapter; when the list is empty it only hides the card and leaves the count text and
 * adapter as they were.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class MpcPicturesUpdateTask extends BackgroundTask2 {

    final ViewMpcProfileActivity activity;

    MpcPicturesUpdateTask(ViewMpcProfileActivity viewmpcprofileactivity) {
        super((byte) 0);
        activity = viewmpcprofileactivity;
    }

    @Override
    protected final void execute() throws TaskException {
        View view1 = activity.findViewById(R.id.mpc_picture_cardview);
        TextView textview;
        if (activity.mpcObserver.getList().size() > 0)
        {
            if ((textview = (TextView) activity.findViewById(R.id.mpc_picture_cardview_number_textfield)) != null)
            {
                textview.setText(String.valueOf(activity.mpcObserver.size()));
            }
            
        if (view1 != null)
        {
            view1.setVisibility(View.VISIBLE);
        }
           activity.picturesAdapter.notifyDataSetChanged();
        }
        
        else if (view1 != null)
        {
            // GONE removes the card from layout, so an empty section takes no space.
            view1.setVisibility(View.GONE);
        }
        
    }
}
