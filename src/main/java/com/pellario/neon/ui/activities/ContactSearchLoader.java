/*
 * Lazily computed list of search results for EnterpriseContactSearchActivity, built from the
 * current query. With an empty or absent query it yields an empty list. Otherwise, when
 * includeMaybe is set, it first adds local message users that exist, match the name filter and are
 * searchable, and it returns an empty list if any user's existence is still undetermined. It then
 * appends every directory profile with a non-negative regId, dropping the local result for the
 * same contact.
 */
package com.pellario.neon.ui.activities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.NameFilter;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.SearchItem;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.directory.ProfileItem;

// Referenced classes of package com.pellario.neon.ui.activities:
//            EnterpriseContactSearchActivity

final class ContactSearchLoader extends LazyList<SearchItem>
{

    final EnterpriseContactSearchActivity activity;
    final boolean includeMaybe;

    ContactSearchLoader(EnterpriseContactSearchActivity activity, boolean includeMaybe)
    {
        this.activity = activity;
        this.includeMaybe = includeMaybe;
    }

    @Override
    protected final List<SearchItem> compute()
        throws TaskException
    {
        List<SearchItem> results = new ArrayList<>();
        boolean hasPending = false;
        // Maps each added local contact to its result, so a directory entry for the same contact
        // can find and remove it.
        Hashtable hashtable = new Hashtable();
        List list = activity.searchSession.getList();
        if(activity.searchView != null && activity.searchView.getQuery().length() != 0)
        {
            NameFilter nameFilter = NameFilter.forQuery(activity.searchView.getQuery().toString());
            if(includeMaybe)
            {
                // Without includeMaybe, local users are skipped and only directory profiles are
                // returned.
                List<Contact> contacts = (List)activity.core.getMessageUsers().get();
                if(!contacts.isEmpty())
                {
                    for(Contact contact : contacts)
                    {
                        // No results are returned while any contact is still undetermined
                        if(contact.exists == TriState.MAYBE)
                        {
                            hasPending = true;
                            continue;
                        }
                        if(contact.exists == TriState.YES && nameFilter.matches(ContactNames.getDisplayName(contact)) && ProfileUtils.isSearchable(contact))
                        {
                            SearchItem item = new SearchItem(contact);
                            results.add(item);
                            hashtable.put(contact, item);
                        }
                    }
                }
                if(hasPending)
                {
                    results.clear();
                    hashtable.clear();
                    return results;
                }
            }
            for(ProfileItem profileItem : (List<ProfileItem>)list)
            {
                if(profileItem.regId >= 0L)
                {
                    // A directory entry replaces the result of its matching local contact
                    if(profileItem.contact != null && hashtable.get(profileItem.contact) != null)
                        results.remove(hashtable.get(profileItem.contact));
                    // Example: contact C is added locally, and a profile linked to C gives a
                    // single result, the profile, appended after the remaining local ones.
                    results.add(new SearchItem(profileItem));
                }
            }

            // The map serves only this call.
            hashtable.clear();
        }
        return results;
    }

}
