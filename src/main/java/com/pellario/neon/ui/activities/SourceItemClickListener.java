package com.pellario.neon.ui.activities;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

/**
 * Opens the picker of the chosen avatar source. The picture comes back to
 * SetChannelAvatarActivity.onActivityResult as request 0.
 */
final class SourceItemClickListener implements AdapterView.OnItemClickListener {
    final SetChannelAvatarActivity activity;

    SourceItemClickListener(SetChannelAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.sourceAdapter.getSource(position).type == IconSourceType.PICTURE) {
            try {
                activity.startActivityForResult(ToastUtils.getImagePickIntent(activity), 0);
            } catch (ActivityNotFoundException e) {
                Logger.error(e);
            }
        }
    }
}
