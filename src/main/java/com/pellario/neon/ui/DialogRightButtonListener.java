/*
 * Right-button handler for a dialog in the conversation header. It passes the stored LocalContact
 * and activity to ConversationHeader.handleContactSelected, then dismisses the dialog. All three
 * references are captured when the dialog is built and are not refreshed later.
 */
package com.pellario.neon.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.ui.activities.ConversationActivity;

final class DialogRightButtonListener
    implements android.content.DialogInterface.OnClickListener
{
    final ConversationHeader header;
    final LocalContact contact;
    final Activity activity;

    DialogRightButtonListener(ConversationHeader header, LocalContact contact, Activity activity)
    {
        this.header = header;
        this.contact = contact;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Logger.debug("right button clicked", ConversationActivity.class);
        // The contact is handled before the dismiss. The button index i is ignored, so any press
        // routed here selects the contact.
        ConversationHeader.handleContactSelected(contact, activity);
        dialoginterface.dismiss();
    }
}
