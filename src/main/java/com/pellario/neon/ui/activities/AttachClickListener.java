package com.pellario.neon.ui.activities;

import android.view.View;

import com.google.common.base.Optional;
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
        // Requires contactState's isPresent(), since the URI always comes from the Contact even when a
        // LocalContact supplies the name and id.
        if (((Optional) activity.contactState.get()).isPresent()) {
            String pref;
            final long id;
            LocalContact contact = (LocalContact) ((Optional) activity.secureState.get()).orNull();
            // Without a LocalContact from secureState's orNull(), the Contact's display key and regId
            // are used instead.
            if (contact == null) {
                pref = ContactNames.getDisplayName((Contact) ((Optional) activity.contactState.get()).get());
                id = ((Contact) ((Optional) activity.contactState.get()).get()).regId;
            } else {
                pref = contact.displayName;
                id = contact.contactId;
            }
            ContactPickerTask task = new ContactPickerTask(activity, pref,
                ((Contact) ((Optional) activity.contactState.get()).get()).uri, id, new InviteSentCallback(this, pref));
            task.execute();
        }
    }

    final ConversationActivity activity;

    AttachClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
