package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

/** The system message dialog's save button: the message is kept, and the dialog closes. */
final class SaveClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
