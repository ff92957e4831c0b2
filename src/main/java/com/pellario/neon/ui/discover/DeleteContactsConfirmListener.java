/*
 * Carries out a confirmed contact deletion: when the dialog's button is clicked, each captured
 * entry is removed and then the dialog is closed. The contacts list and the dialog are captured at
 * construction and read on click.
 */
package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.ui.dialogs.ConfirmDialog;

import java.util.Iterator;
import java.util.List;

final class DeleteContactsConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    DeleteContactsConfirmListener(ContactsFragment contactsfragment, List list, ConfirmDialog confirmdialog)
    {
        super();
        fragment = contactsfragment;
        contacts = list;
        dialog = confirmdialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Logger.info("DeleteContactDialog PositiveButton Clicked", ContactsFragment.class);
        for (Iterator iterator = contacts.iterator(); iterator.hasNext();)
        {
            ContactEntry contactentry = (ContactEntry)iterator.next();
            // USER entries are removed through a contactRemove request whose ignore flag follows
            // the dialog's checkbox. LOCAL_CONTACT entries are handed to
            // InviteManager.deleteLocalContact, and other types are skipped.
            if (contactentry.type == ContactType.USER)
            {
                ((EntityStore)BbmApplication.getAdsModel()).submit(CallStateHolder.contactRemove(contactentry.contact.uri).withIgnore(dialog.isCheckboxChecked()));
            } else
            if (contactentry.type == ContactType.LOCAL_CONTACT)
            {
                InviteManager.deleteLocalContact(contactentry.localContact);
            }
        }

        // The dialog is dismissed after every entry has been handled, even when the list is empty.
        dialog.dismiss();
    }

    final List contacts;
    final ConfirmDialog dialog;
    final ContactsFragment fragment;
}
