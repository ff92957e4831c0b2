/*
 * Builds the sectioned contact list that ContactsFragment shows: one section per contact category,
 * users sorted into sections by category membership, a section of local phone contacts, and
 * placeholder rows for the find-more and cloud-directory actions. compute calls isPending first,
 * so sections are built only once the categories, their contents, the default-category setting and
 * every user contact have resolved. While it sorts users, compute also updates the fragment's
 * pendingCount and completedDeleteCount from the number of user entries it sees.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.model.CategoryEntry;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCategoryType;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

final class ContactSectionLoader extends ItemListLoader<FriendGroup<ContactEntry, Long>>
{

    ContactSectionLoader(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    protected final List<FriendGroup<ContactEntry, Long>> compute()
        throws TaskException
    {
        List list;
        // While isPending reports unresolved data, an empty list is returned instead of
        // partial sections.
        if (isPending())
        {
            list = Collections.emptyList();
        } else
        {
            list = new ArrayList();
            // Category list. Each category below gets one section, keyed by its id and added in
            // this order.
            List categories = (List)BbmApplication.getAdsModel().getSubscriptionAdState(ContactCategoryType.ALL.ordinal()).get();
            // Id of the default category, or 0 when the global has no value. Users that belong to
            // no category fall into this section.
            long l = BbmApplication.getAdsModel().getGlobal("defaultCategory").data.optLong("value", 0L);
            FriendGroup friendgroup = null;
            // user uri -> category id
            Hashtable hashtable = new Hashtable();
            // category id -> section
            Hashtable hashtable1 = new Hashtable();
            for (Iterator iterator = categories.iterator(); iterator.hasNext();)
            {
                CategoryItem categoryitem = (CategoryItem)iterator.next();
                Long long1 = categoryitem.id;
                FriendGroup friendgroup1 = new FriendGroup(Long.valueOf(categoryitem.id.longValue()));
                // Remembers the section whose id equals the default, so the code can later tell
                // whether a default section must be added.
                if (long1.longValue() == l)
                {
                    friendgroup = friendgroup1;
                }
                hashtable1.put(long1, friendgroup1);
                list.add(friendgroup1);
                // A user listed in several categories ends up mapped to the last category visited,
                // since put overwrites the earlier id.
                for (Iterator iterator1 = ((List)BbmApplication.getAdsModel().queryCategoryContents(long1.toString()).get()).iterator(); iterator1.hasNext();)
                {
                    hashtable.put(((CategoryEntry)iterator1.next()).userUri, long1);
                }
            }

            // section holding the local phone contacts
            FriendGroup friendgroup2 = new FriendGroup(Long.valueOf(-777L));
            boolean flag = false;
            boolean flag1 = false;
            int i = 0;
            for (Iterator iterator2 = fragment.searchSource.getList().iterator(); iterator2.hasNext();)
            {
                ContactEntry contactentry = (ContactEntry)iterator2.next();
                // Entries that are neither LOCAL_CONTACT nor USER are skipped and not counted.
                if (contactentry.type == ContactType.LOCAL_CONTACT)
                {
                    friendgroup2.items.add(contactentry);
                    flag = true;
                } else
                if (contactentry.type == ContactType.USER)
                {
                    // Counts every USER entry, including those dropped below because they have no
                    // section.
                    i++;
                    Long long2 = (Long)hashtable.get(contactentry.getUri());
                    if (long2 == null)
                    {
                        long2 = Long.valueOf(l);
                    }
                    FriendGroup friendgroup3 = (FriendGroup)hashtable1.get(long2);
                    if (friendgroup3 != null && friendgroup3.items != null)
                    {
                        friendgroup3.items.add(contactentry);
                        flag1 = true;
                    } else
                    {
                        // A user whose category has no section is left out of the list and is only
                        // logged.
                        Logger.info("ContactsFragment: Missing section (null) for " + long2);
                    }
                }
            }

            // A drop in the user count since the last compute is added to completedDeleteCount.
            // For example, pendingCount 5 and i 3 add 2, and pendingCount then becomes 3. A rise
            // in the count adds nothing.
            if (fragment.pendingCount > i)
            {
                fragment.completedDeleteCount = fragment.completedDeleteCount + (fragment.pendingCount - i);
            }
            fragment.pendingCount = i;
            // When no category matched the default id but some user was placed, an empty section
            // for the default id is put first.
            if (friendgroup == null && flag1)
            {
                list.add(0, new FriendGroup(Long.valueOf(l)));
            }
            boolean flag2 = BbmApplication.getSettings().isFindMoreEnabled();
            boolean flag3 = BbmApplication.getAdsModel().trueFlag.get();
            // The local section is shown when it has entries, and always when find-more is off.
            // trueFlag puts it first, otherwise it goes last.
            if (flag || !flag2)
            {
                if (flag3)
                {
                    list.add(0, friendgroup2);
                } else
                {
                    list.add(friendgroup2);
                }
            }
            // The find-more placeholder row goes at the end of the last section, and only when
            // find-more is on and trueFlag is off.
            if (!list.isEmpty() && flag2 && !flag3)
            {
                FriendGroup friendgroup4 = (FriendGroup)list.get(list.size() - 1);
                Contact contact = new Contact();
                contact.uri = "contacts_fragment_find_more_fake_user_uri";
                friendgroup4.items.add(new ContactEntry(contact));
            }
            // With trueFlag on, the cloud-directory placeholder row goes at the end of the first
            // section instead. The adapters recognise both placeholders by these uris.
            if (!list.isEmpty() && flag3)
            {
                FriendGroup friendgroup5 = (FriendGroup)list.get(0);
                Contact contact1 = new Contact();
                contact1.uri = "contacts_fragment_search_cloud_directory_user_uri";
                friendgroup5.items.add(new ContactEntry(contact1));
            }
        }
        return list;
    }

    @Override
    public final boolean isPending()
        throws TaskException
    {
        // Stays true while the category query itself is pending.
        boolean flag = true;
        TaskResult taskresult = BbmApplication.getAdsModel().queryCategories();
        if (!taskresult.isPending())
        {
            // Once categories are known, pending is true if the default-category global is still
            // unresolved, if any category's contents are pending, or if any USER entry's contact
            // has unknown existence.
            flag = BbmApplication.getAdsModel().getGlobal("defaultCategory").exists == TriState.MAYBE;
            for (Iterator iterator = ((List)taskresult.get()).iterator(); iterator.hasNext();)
            {
                CategoryItem categoryitem = (CategoryItem)iterator.next();
                String s = String.valueOf(categoryitem.id);
                if (BbmApplication.getAdsModel().queryCategoryContents(s).isPending())
                {
                    flag = true;
                }
            }

            for (Iterator iterator1 = ((List)fragment.searchSource.get()).iterator(); iterator1.hasNext();)
            {
                ContactEntry contactentry = (ContactEntry)iterator1.next();
                if (contactentry.type == ContactType.USER && contactentry.contact.exists == TriState.MAYBE)
                {
                    flag = true;
                }
            }
        }
        return flag;
    }

    final ContactsFragment fragment;
}
