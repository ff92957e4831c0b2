package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.SearchItem;
import com.pellario.neon.util.SearchItemType;
import com.pellario.neon.util.StringUtils;

/*****************************************************
 *
 * The list adapter for the selectable user list
 *
 *****************************************************/
final class EnterpriseUserAdapter extends ItemListAdapter {

	/**
	 * Create the ListAdapter
	 * 
	 * @param resultsList
	 */
	public EnterpriseUserAdapter(TeamChatSetupActivity setupActivity,
			com.pellario.neon.reactive.DataSource resultsList) {
		// The data source supplies SearchItem items; getKey and bindView cast every item to that
		// type.
		super(resultsList);
		activity = setupActivity;
	}

	@Override
	protected Object getKey(Object item) {
		return ((SearchItem) item)
				.getKey();
	}

	@Override
	public void bindView(View view, Object boxedItem)
			throws TaskException {
		SearchItem item = (SearchItem) boxedItem;

		EnterpriseUserViewHolder holder = (EnterpriseUserViewHolder) view
				.getTag();

		holder.nameView.setText(item.getDisplayName());
		// Contact entries read only contact. Every other type reads profile, so
		// profile must be non-null for them.
		if (item.type == SearchItemType.CONTACT) {
			// Set the avatar image
			holder.avatar.setContent(item.contact);
			// Hide the info and email info
			holder.infoView.setVisibility(View.GONE);
			holder.emailView.setVisibility(View.GONE);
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
			{
				// Set the info field
				String fullText = item.profile.info;
				holder.infoView.setText(fullText);
				// Only display the field if it is not empty
				if (StringUtils.isEmpty(fullText)) {
					holder.infoView.setVisibility(View.GONE);
				} else {
					holder.infoView.setVisibility(View.VISIBLE);
				}
			}
			{
				// Only show the email if it is different than the display name
				boolean displayEmail = !item.getDisplayName().equals(item.getEmail());
				if (displayEmail) {
					// Set the email address
					String fullText = item.getEmail();
					holder.emailView.setText(fullText);
					holder.emailView.setVisibility(View.VISIBLE);
				} else {
					holder.emailView.setVisibility(View.GONE);
				}
			}
		}
		holder.checkBox.setVisibility(View.VISIBLE);
		// A row shows as checked if this exact entry was picked, or if a stored selection holds an
		// entry with the same registration ID.
		boolean isChecked = activity.selectedContacts.contains(item)
				|| activity.selectionManager.containsId(item.getUserId());
		CheckBox checkBox = holder.checkBox;
		// The listener is detached before setChecked so that rebinding a recycled row does not add
		// or remove the entry as if the user had tapped it.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(isChecked);
		checkBox.setOnCheckedChangeListener(checkListener);
		// The activated state mirrors the check box, so the row can be styled as selected.
		view.setActivated(isChecked);
	}

	/**
	 * A new row is inflated on every call; inView is never reused.
	 */
	@Override
	public View createView(int index, View inView, ViewGroup parent) {
		// Create a new row view
		View rowView = LayoutInflater.from(activity).inflate(
				R.layout.list_item_enterprise_user, parent, false);

		// Cache the view objects in the tag, for speed, and attach
		// the holder to the view
		EnterpriseUserViewHolder holder = new EnterpriseUserViewHolder(this);
		holder.avatar = (AvatarView) rowView.findViewById(R.id.contact_avatar);
		holder.nameView = (TextView) rowView.findViewById(R.id.contact_name);
		holder.infoView = (TextView) rowView.findViewById(R.id.contact_info);
		holder.emailView = (TextView) rowView.findViewById(R.id.contact_email);
		holder.checkBox = (CheckBox) rowView
				.findViewById(R.id.select_contact_checkbox);
		// The check listener reads this tag to find the row, and from the row the list position of
		// the tapped entry.
		holder.checkBox.setTag(rowView);
		holder.checkBox.setOnCheckedChangeListener(checkListener);
		rowView.setTag(holder);
		return rowView;
	}

	/**
	 * The check listener reads this field to reach the shared selection state.
	 */
	final TeamChatSetupActivity activity;

	private CompoundButton.OnCheckedChangeListener checkListener = new EnterpriseUserCheckListener(
			this);
}
