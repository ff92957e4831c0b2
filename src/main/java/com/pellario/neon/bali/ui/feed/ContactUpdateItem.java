package com.pellario.neon.bali.ui.feed;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.R;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.ChangeKind;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.util.NavigationHelper;

/**
 * A row of the feeds list that shows a recent update of a contact (a new status, name or
 * picture), at the time of the update.
 */
public class ContactUpdateItem extends StoreItem {
    public final FeedNotification update;
    public final Contact user;

    public ContactUpdateItem(FeedNotification update, Contact user) {
        super(ListItemType.CONTACT, update.timestamp);
        this.update = update;
        this.user = user;
    }

    @Override
    public String getId() {
        return update.id;
    }

    @Override
    public void open(FragmentActivity activity) {
        NavigationHelper.openProfile(activity, user.uri);
    }

    @Override
    public String getActionModeTitle() {
        return ContactNames.getDisplayName(user);
    }

    @Override
    public String getActionModeSubtitle(FragmentActivity activity) {
        // Worded as the profile's updates list words them: a new picture or name has no text of its own.
        if (update.kind == ChangeKind.Avatar) {
            return activity.getString(R.string.update_list_avatar, ContactNames.getDisplayName(user));
        }
        if (update.kind == ChangeKind.DisplayName) {
            return activity.getString(R.string.update_list_displayname, update.previousName, update.text);
        }
        return update.text;
    }
}
