/*
 * Launches the icon source chosen in the list. The item's type is mapped through
 * IconSourceSwitchMap.CASES: case 1 opens an image picker, case 2 opens the default icon list, and
 * any other case does nothing. Request codes 1, 5 and 2 tell startActivityForResult which launch a
 * result belongs to.
 */
package com.pellario.neon.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.imagepicker.ImagePickerActivity;

final class IconSourceClickListener implements AdapterView.OnItemClickListener
{
    final ProfileIconSourceActivity activity;

    IconSourceClickListener(ProfileIconSourceActivity profileIconSourceActivity) {
        this.activity = profileIconSourceActivity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // type starts at 1, so subtracting 1 gives the array index. A type of 0 would index -1 and
        // throw.
        switch (IconSourceSwitchMap.CASES[this.activity.sourceAdapter.getSource(position).type - 1]) {
            case 1: {
                try {
                    this.activity.startActivityForResult(ToastUtils.getImagePickIntent(this.activity), 1);
                }
                catch (ActivityNotFoundException ex) {
                    Logger.log("Unable to find app to select an image, using in-app version", new Object[0]);
                    final Intent intent = new Intent(this.activity, ImagePickerActivity.class);
                    intent.putExtra("single_selection", true);
                    this.activity.startActivityForResult(intent, 5);
                }
                return;
            }
            case 2: {
                this.activity.startActivityForResult(new Intent(this.activity, ProfileDefaultIconActivity.class), 2);
                return;
            }
            default:
                break;
        }
    }
}
