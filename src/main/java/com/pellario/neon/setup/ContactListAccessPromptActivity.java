/*
 * Builds the contact-access prompt and its opt-out confirmation, and records the permission answer
 * in the default preferences. LoadingActivity and WhatsNewActivity reuse these static helpers.
 * This screen builds and shows the prompt on create, dismisses it on destroy if it is still
 * showing, and finishes with RESULT_OK once the permission answer arrives.
 */
package com.pellario.neon.setup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;

/**
 * Asks once whether the device contacts may be read to find friends.
 */
public final class ContactListAccessPromptActivity extends SetupBaseActivity {
    private AlertDialog dialog;

    /**
     * The prompt, with the opt-out confirmation that its refusal opens; the dismiss listener is told
     * once the user has answered.
     */
    static AlertDialog createContactPrompt(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog prompt = new AlertDialog.Builder(activity).setMessage(R.string.rationale_read_contacts).create();
        AlertDialog optOut = new AlertDialog.Builder(activity).setMessage(R.string.rationale_read_contacts_denied).create();
        // The opt-out listener holds the prompt and the caller's dismiss listener, and the
        // prompt's listener holds the opt-out dialog, so both dialogs are built before either gets
        // its buttons; each dialog's two buttons share one listener.
        ContactUploadOptOutListener optOutListener = new ContactUploadOptOutListener(prompt, dismissListener);
        optOut.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), optOutListener);
        optOut.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), optOutListener);
        ContactPermissionClickListener promptListener = new ContactPermissionClickListener(activity, dismissListener, optOut);
        prompt.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), promptListener);
        prompt.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), promptListener);
        return prompt;
    }

    /** Records the answer to the permission request that the prompt made. */
    static void onContactPermissionResult(int requestCode, int[] grantResults) {
        // Only request code 15 is recorded; any other code leaves the preferences untouched.
        if (requestCode == 15) {
            // An empty result array, as for an interrupted request, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // Both keys go in one commit, which writes synchronously, so the shown flag and the
            // answer are stored together.
            BbmApplication.getDefaultPreferences().edit().putBoolean("has_shown_contact_upload", true)
                    .putBoolean("icerberg_upload_allowed", granted).commit();
        }
    }

    /**
     * Clears the field from outside the instance; once it is null, onDestroy has nothing to
     * dismiss.
     */
    static void clearDialog(ContactListAccessPromptActivity activity) {
        activity.dialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = createContactPrompt(this, new ContactListAccessDismissListener(this));
        dialog.setOnCancelListener(new ContactListAccessCancelListener(this));
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onContactPermissionResult(requestCode, grantResults);
        advanceSetup();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    void advanceSetup() {
        setResult(RESULT_OK);
        finish();
    }
}
