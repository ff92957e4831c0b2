/*
 * Opens the dialog for adding a new status message: a text entry limited to 256 characters, with
 * Cancel and Add buttons, the busy icon and the busy label. Tapping Add runs
 * AddStatusDialogListener, which reads the text from this same dialog instance.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.dialogs.FileEntry;

final class AddStatusClickListener implements View.OnClickListener {
    final UpdateStatusActivity activity;

    AddStatusClickListener(UpdateStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FileEntry dialog = FileEntry.newInstance();
        dialog.maxLength = 256;
        dialog.setTitle(R.string.update_list_new_status_sub_title)
            .setLeftButton(R.string.cancel).setRightButton(
                        R.string.add)
            .rightButtonListener = new AddStatusDialogListener(
                this, dialog);
        // The icon and label are each written to the dialog's view when that view already exists,
        // and always to the matching field. A dialog whose views are not built yet still gets them
        // through the fields.
        dialog.showIcon = true;
        if (dialog.iconView != null) {
            if (dialog.iconView.getVisibility() == View.GONE) {
                dialog.iconView.setVisibility(View.VISIBLE);
            }
            dialog.iconView.setImageResource(R.drawable.ic_busy_red);
            dialog.iconResId = R.drawable.ic_busy_red;
        }
        dialog.iconResId = R.drawable.ic_busy_red;
        dialog.setHint(R.string.update_list_new_status_hint);
        String busyText = activity.getString(R.string.main_status_busy);
        if (dialog.labelView != null) {
            if (dialog.labelView.getVisibility() == View.GONE) {
                dialog.labelView.setVisibility(View.VISIBLE);
            }
            // An empty busy string leaves the label view's text unchanged, but the field still
            // takes the empty value.
            if (!TextUtils.isEmpty(busyText)) {
                dialog.labelView.setText(busyText);
            }
        }
        dialog.labelText = busyText;
        dialog.show(activity);
    }
}
