package com.pellario.neon.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;

/**
 * The profile setup dialog shown while the user has no display name: the name typed in is sent as
 * the user's display name and the profile is marked set.
 */
public class AvatarDialog extends AlertDialog implements DialogInterface.OnClickListener {

    final EditText nameInput;

    public AvatarDialog(Activity activity) {
        super(activity);
        nameInput = new EditText(activity);
        nameInput.setSingleLine(true);
        nameInput.setHint(R.string.display_name);
        setTitle(R.string.display_name);
        setView(nameInput);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String name = nameInput.getText().toString().trim();
        if (!name.isEmpty()) {
            BbmApplication.getAdsModel().sendDisplayName(name);
            BbmApplication.getSettings().markProfileSet();
        }
    }
}
