/*
 * Joins the display names of the owning conversation's members into one comma-separated string.
 * Contacts come from membersLoader, and each name is re-read from the ads model by uri. Empty
 * names are skipped without leaving extra separators.
 */
package com.pellario.neon.ui;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.Iterator;

final class MemberNamesLoader extends BackgroundTask
{
    final ConversationTarget owner;

    MemberNamesLoader(ConversationTarget conversationtarget)
    {
        super();
        owner = conversationtarget;
    }

    @Override
    protected final Object compute()
        throws TaskException
    {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = owner.membersLoader.getList().iterator();
        do
        {
        Contact contact;
        String name;
            if(!iterator.hasNext())
                break;
        contact = (Contact) iterator.next();
        name = ContactNames.getDisplayName(BbmApplication.getAdsModel().getUser(contact.uri));
        if(!TextUtils.isEmpty(name))
        {
            // The separator is added only once something has already been written, so names "A",
            // "" and "B" give "A, B". No members gives "".
            if(sb.length() != 0)
            {
                sb.append(", ");
            }
            sb.append(name);
        }
        } while(true);
        return sb.toString();
    }
}
