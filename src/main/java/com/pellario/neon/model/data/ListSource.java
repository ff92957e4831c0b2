package com.pellario.neon.model.data;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.ui.ContactListItem;

import java.util.List;

/** A shared list of contact rows that screens filter and show. */
public interface ListSource extends DataSource<List<ContactListItem>> {
}
