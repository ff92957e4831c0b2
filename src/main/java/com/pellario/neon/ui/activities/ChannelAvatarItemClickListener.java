package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.util.ToastUtils;

/**
 * Only attach type AttachType.PICTURE acts. It opens the image picker under request code 0,
 * and other types are ignored.
 */
final class ChannelAvatarItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SetChannelAvatarActivity activity;

    ChannelAvatarItemClickListener(SetChannelAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AttachOption attach = activity.sourceAdapter.getAttach(position);
        switch (attach.type) {
            case AttachType.PICTURE:
                activity.startActivityForResult(
                        ToastUtils.createPickImageIntent(activity), 0);
        }
    }
}
