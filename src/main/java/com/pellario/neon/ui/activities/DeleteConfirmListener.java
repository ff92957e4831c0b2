/*
 * Dialog listener for the admin delete confirmation that CommentsDeleteCheckTask builds. On the
 * positive button it calls the activity's deletePicture.
 */
package com.pellario.neon.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.views.SettingCompoundButton;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    
    final CommentsDeleteCheckTask task;

    DeleteConfirmListener(CommentsDeleteCheckTask commentsdeletecheckTask) {
        task = commentsdeletecheckTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The argument is the negation of the delete_remote switch, and true when that switch is
        // absent.
        if (which == DialogInterface.BUTTON_POSITIVE && (dialogInterface instanceof Dialog)) {
            // The switch is looked up by id among the dialog's own views. The negative and neutral
            // buttons do nothing, and so does any interface that is not a Dialog.
            View deleteButton = ((Dialog)dialogInterface).findViewById(R.id.group_picture_delete_remote);
            task.activity.deletePicture((deleteButton instanceof SettingCompoundButton) ? !((SettingCompoundButton) deleteButton).button.isChecked() : true);
        }
    }
}
