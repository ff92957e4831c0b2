package com.pellario.neon.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.ProfileChange;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Asks the user for their date of birth, when the core wants it validated. The date chosen goes
 * to the core as a profile change (milliseconds of that day, UTC); the listener is told when the
 * prompt is done with.
 */
public class PromptDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String TAG = "PromptDialogFragment";

    public DismissCallback listener;
    private DatePicker datePicker;

    public static PromptDialogFragment newInstance() {
        PromptDialogFragment dialog = new PromptDialogFragment();
        dialog.setCancelable(false);
        return dialog;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        datePicker = new DatePicker(getActivity());
        datePicker.setMaxDate(System.currentTimeMillis());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.date_of_birth_prompt_title)
                .setView(datePicker)
                .setPositiveButton(android.R.string.ok, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        BbmApplication.getAdsModel().submit(new ProfileChange().setDateOfBirth(day.getTimeInMillis()));
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
