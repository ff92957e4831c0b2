/*
 * Turns a ContactEntry into a selectable list row, with its avatar, its label and the result
 * returned when the row is opened. Three marker uris on USER entries make the row an action row
 * instead of a contact: add coworkers, start a group, or find more friends. Action rows use fixed
 * drawable and string resources in place of contact data. open() reports the choice back to a
 * StartChatActivity through setResult. An action row sends a boolean flag extra, and an ordinary
 * entry sends a one-element list holding its uri or pin.
 */
package com.pellario.neon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.ui.activities.StartChatActivity;
import com.pellario.neon.util.ProfileUtils;

import java.util.ArrayList;

public final class ContactSelectTarget extends ContactListItem
{
    /**
     * Entry shown by this row. Its type decides whether the uri markers are checked and whether
     * the entry is returned by uri or by pin.
     */
    public final ContactEntry target;

    public ContactSelectTarget(ContactEntry contactentry)
    {
        target = contactentry;
    }

    @Override
    public final void bindAvatar(MultiAvatarView multiavatarview)
    {
        // Marker uris are only honoured for USER entries. Other types always draw the contact
        // itself. The same three uris are matched in getDisplayName and open, so all three places
        // must change together.
        if(target.type == ContactType.USER)
        {
            if(TextUtils.equals(target.contact.uri, "select_contact_activity_find_more_cloud_ds_user_uri"))
                multiavatarview.setContent(R.drawable.find_coworker_list);
            else
            if(TextUtils.equals(target.contact.uri, "select_contact_activity_start_group_user_uri"))
                multiavatarview.setContent(R.drawable.teamchat_chats);
            else
            if(TextUtils.equals(target.contact.uri, "select_contact_activity_find_more_fake_user_uri"))
                multiavatarview.setContent(R.drawable.add_more_friends_list);
            else
                multiavatarview.setContent(target.contact);
        } else
        {
            multiavatarview.setContent(target.contact);
        }
    }

    @Override
    public final void bindText(InlineImageTextView inlineimagetextview)
    {
        inlineimagetextview.setText(getDisplayName());
        // The protected badge needs both conditions: protection enabled or secure mode in the ads
        // model, and a protected contact. When either fails, no compound drawable is set here.
        if((BbmApplication.getAdsModel().isProtectionEnabled() || BbmApplication.getAdsModel().isSecure())
                && ProfileUtils.isProtected(target.contact))
        {
            Resources resources = BbmApplication.getInstance().getResources();
            Drawable drawable = resources.getDrawable(R.drawable.ic_protected);
            inlineimagetextview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public final String getDisplayName()
    {
        // Each marker uri maps to a fixed string resource. Non-USER entries and ordinary users
        // fall through to the entry's own name.
        if(target.type == ContactType.USER)
        {
            if(TextUtils.equals(target.contact.uri, "select_contact_activity_find_more_cloud_ds_user_uri"))
                return BbmApplication.getInstance().getResources().getString(R.string.cloud_directory_contact_add_coworkers);
            if(TextUtils.equals(target.contact.uri, "select_contact_activity_find_more_fake_user_uri"))
                return BbmApplication.getInstance().getResources().getString(R.string.find_more_friends);
            if(TextUtils.equals(target.contact.uri, "select_contact_activity_start_group_user_uri"))
                return BbmApplication.getInstance().getResources().getString(R.string.start_chat_activity_new_group);
        }
        return target.getName();
    }

    /**
     * Only a StartChatActivity gets a result, with RESULT_OK. Any other context is cast to
     * Activity and gets RESULT_CANCELED.
     */
    @Override
    public final void open(Context context)
    {
        if (context instanceof StartChatActivity) {
            StartChatActivity startContext = (StartChatActivity) context;
            Intent startIntent = new Intent();

            ArrayList<String> selection = new ArrayList<>();
            if(target.type == ContactType.USER)
            {
                if(TextUtils.equals(target.contact.uri, "select_contact_activity_start_group_user_uri"))
                {
                    startIntent.putExtra("start_chat_start_group_chat", true);
                    startContext.setResult(Activity.RESULT_OK, startIntent);
                } else
                if(TextUtils.equals(target.contact.uri, "select_contact_activity_find_more_fake_user_uri"))
                {
                    startIntent.putExtra("com.pellario.neon.result.show.invites.tab", true);
                    startContext.setResult(Activity.RESULT_OK, startIntent);
                } else
                if(TextUtils.equals(target.contact.uri, "select_contact_activity_find_more_cloud_ds_user_uri"))
                {
                    // The cloud-directory row forwards the current search query. A missing search
                    // view becomes "", so the receiver always gets a string extra.
                    String searchText;
                    if(startContext.searchView == null)
                        searchText = null;
                    else
                        searchText = startContext.searchView.getQuery().toString();
                    startIntent.putExtra("com.pellario.neon.result.show.cloud.ds.search", true);
                    startContext.setResult(Activity.RESULT_OK, startIntent);
                    startIntent.putExtra("com.pellario.neon.result.cloud.ds.search.text", searchText == null ? "" : searchText);
                } else
                {
                    // An ordinary user is returned as a single-element list of uris under the
                    // selected-contacts-uris key.
                    selection.add(target.contact.uri);
                    startContext.setResult(Activity.RESULT_OK, startIntent);
                    startIntent.putStringArrayListExtra("com.pellario.neon.selectedcontactsuris", selection);
                }
            } else
            {
                // A non-USER entry is identified by its pin rather than its uri, under a separate
                // pins key.
                selection.add(target.getPin());
                startContext.setResult(Activity.RESULT_OK, startIntent);
                startIntent.putStringArrayListExtra("com.pellario.neon.selectedcontactspins", selection);
            }
        } else {
            // Any other context must still be an Activity, because the cast below throws
            // ClassCastException otherwise.
            Logger.debug("contactTarget is called unexpectedly", getClass());
            ((Activity) context).setResult(Activity.RESULT_CANCELED);
        }
    }
}
