package com.pellario.neon.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.pellario.neon.R;

/**
 * Tells the user of their own profile that its directory details are not set up yet; the screen's
 * dismissCallback is told when the dialog goes away.
 */
public class ProfileDialogFragment extends DialogFragment {
    private static final String TAG = "ProfileDialogFragment";

    public DismissCallback dismissCallback;

    public static ProfileDialogFragment create() {
        return new ProfileDialogFragment();
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.profile_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
