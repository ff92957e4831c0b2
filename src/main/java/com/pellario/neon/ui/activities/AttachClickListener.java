package com.pellario.neon.ui.activities;

import android.view.View;

import com.google.a.a.o;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.util.picker.ContactPickerTask;

final class AttachClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // Requires contactState's b(), since the URI always comes from the Contact even when a
        // LocalContact supplies the name and id.
        if (((o) activity.contactState.get()).b()) {
            String pref;
            final long id;
            LocalContact contact = (LocalContact) ((o) activity.secureState.get()).d();
            // Without a LocalContact from secureState's d(), the Contact's display key and rowId
            // are used instead.
            if (contact == null) {
                pref = ContactNames.getDisplayKey((Contact) ((o) activity.contactState.get()).c());
                id = ((Contact) ((o) activity.contactState.get()).c()).rowId;
            } else {
                pref = contact.displayName;
                id = contact.id;
            }
            ContactPickerTask task = new ContactPickerTask(activity, pref,
                ContactNames.toUri((Contact) ((o) activity.contactState.get()).c()), id, new InviteSentCallback(this, pref));
            task.execute();
        }
    }

    final ConversationActivity activity;

    AttachClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
