package com.pellario.neon.ui.adapter;

import com.pellario.neon.iceberg.ContactEntry;

/**
 * Callback that AdminItemHolder calls with the contact a user tapped.
 */
public interface AdminSelectListener {

	abstract void onSelected(ContactEntry contact);

}
