/*
 * Shows a list of users that cannot be selected. It reuses the enterprise user row layout and
 * binding rules, but hides the check box and attaches no check listener. Every item must be a
 * SearchItem, and every item whose type is not CONTACT must have a non-null profile.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.SearchItem;
import com.pellario.neon.util.SearchItemType;
import com.pellario.neon.util.StringUtils;

final class ReadOnlyUserAdapter extends ItemListAdapter {
	public ReadOnlyUserAdapter(TeamChatSetupActivity activity,
			com.pellario.neon.reactive.DataSource dataSource) {
		super(dataSource);
		this.activity = activity;
	}

	@Override
	protected Object getKey(Object object) {
		// Rows are identified by the SearchItem's own key.
		return ((SearchItem) object).getKey();
	}

	/**
	 * A fresh row is inflated on every call; convertView is not used here.
	 */
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		// Create a new row view
		View rowView = LayoutInflater.from(activity).inflate(
				R.layout.list_item_enterprise_user, parent, false);

		// Cache the view objects in the tag, for speed, and attach
		// the holder to the view
		ReadOnlyUserViewHolder holder = new ReadOnlyUserViewHolder(this);
		holder.avatar = (AvatarView) rowView.findViewById(R.id.contact_avatar);
		holder.nameView = (TextView) rowView.findViewById(R.id.contact_name);
		holder.infoView = (TextView) rowView.findViewById(R.id.contact_info);
		holder.emailView = (TextView) rowView.findViewById(R.id.contact_email);
		holder.checkBox = (CheckBox) rowView
				.findViewById(R.id.select_contact_checkbox);
		holder.checkBox.setVisibility(View.GONE);
		rowView.setTag(holder);
		return rowView;
	}

	@Override
	public void bindView(View view, Object boxedItem) throws TaskException {
		SearchItem item = (SearchItem) boxedItem;

		ReadOnlyUserViewHolder holder = (ReadOnlyUserViewHolder) view.getTag();

		holder.nameView.setText(item.getDisplayName());

		// Only show the email if it is different than the display name
		boolean displayEmail = !item.getDisplayName().equals(item.getEmail());
		String email = "";
		if (displayEmail) {
			// Use the email address
			email = item.getEmail();
		} else {
			email = "";
		}
		if (StringUtils.isEmpty(email)) {
			// Clearing the text as well as hiding the line means a row that is bound again shows
			// no earlier email.
			holder.emailView.setText("");
			holder.emailView.setVisibility(View.GONE);
		} else {
			holder.emailView.setText(email);
			holder.emailView.setVisibility(View.VISIBLE);
		}

		// CONTACT items draw the avatar from item.contact and never show info. Other items use the
		// profile's contact when present, and otherwise its avatar source.
		if (item.type == SearchItemType.CONTACT) {
			holder.avatar.setContent(item.contact);
			hideInfo(holder);
		} else {
			// If this item has an associated contact, use the enhanced avatar
			// display option
			Contact contact = item.profile.contact;
			if (contact != null) {
				holder.avatar.setContent(contact);
			} else {
				holder.avatar
						.setContent(item.profile.getAvatarSource());
			}
			if (StringUtils.isEmpty(item.profile.info)) {
				hideInfo(holder);
			} else {
				String fullText = item.profile.info;
				holder.infoView.setText(fullText);
				holder.infoView.setVisibility(View.VISIBLE);
			}
		}
		holder.checkBox.setVisibility(View.GONE);
	}

	/**
	 * Empties the info text as well as hiding it, so no earlier text stays behind the hidden view.
	 */
	private static void hideInfo(ReadOnlyUserViewHolder viewHolder) {
		viewHolder.infoView.setText("");
		viewHolder.infoView.setVisibility(View.GONE);
	}

	final TeamChatSetupActivity activity;
}
