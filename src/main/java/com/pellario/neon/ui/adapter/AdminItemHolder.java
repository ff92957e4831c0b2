/*
 * Row holder for one admin entry. createView inflates the row and finds the avatar and name views.
 * bind fills those views from a ContactEntry and remembers the entry, so onClick can hand it to
 * the adapter's selectionListener. recycle clears the avatar content when the row is reused.
 * createView must run before bind, because bind writes into the views that createView looks up.
 */
package com.pellario.neon.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.util.ProfileUtils;

public final class AdminItemHolder implements View.OnClickListener,
		ItemBinder {
	final AdminListAdapter owner;

	protected AdminItemHolder(AdminListAdapter adminListAdapter) {
		owner = adminListAdapter;
	}

	/**
	 * Entry last passed to bind. It stays null until the first bind, and onClick checks for that.
	 */
	private ContactEntry item;
	private AvatarView avatar;
	
	private TextView nameView;

	
	@Override
	public final void recycle() {
		this.avatar.clearContent();
	}
	
	
	/**
	 * The coworker entry gets a fixed drawable and a localized label instead of its own name. Any
	 * other entry shows its user when its type is USER, otherwise its local contact. A
	 * NullPointerException from any of these steps is logged and not rethrown, so binding
	 * continues.
	 */
	@Override
	public final void bind(Object data, int position)
			throws TaskException {
		ContactEntry adminContact = (ContactEntry) data;
		this.item = adminContact;
		String displayName = adminContact.getName();
        
		try
		{
			if (ProfileUtils.isCoworkerEntry(adminContact)) {
	            avatar.setContent (R.drawable.find_coworker_list);
	            displayName = BbmApplication.getInstance().getResources().getString(R.string.cloud_directory_contact_search_coworkers);
	        }
	        else {

	            if (adminContact.type == ContactType.USER) {
	            	avatar.setContent(adminContact.user);
				} else {
                  avatar.setContent(adminContact.localContact);
				}

	        }

			this.nameView.setText(displayName);
			TextView nameLabel = this.nameView;
		} catch (NullPointerException e) {
			Logger.error(e);
		}

	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup parent) {
		// Inflated with attachToRoot false, so the parent can attach the row itself.
		View v = inflater.inflate(
				R.layout.list_item_admin, parent, false);
		avatar = (AvatarView) v.findViewById(R.id.admin_photo);
		nameView = (TextView) v.findViewById(R.id.admin_username);
		v.setClickable(true);
		v.setOnClickListener(this);

		return v;
	}

	@Override
	public final void onClick(View view) {

		// A click is ignored when no listener is set or the row has not been bound yet.
		if ((owner.selectionListener != null) && (item != null)) {
			owner.selectionListener.onSelected(item);
		}

	}

}
