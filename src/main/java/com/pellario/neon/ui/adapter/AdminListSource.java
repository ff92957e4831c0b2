/*
 * Filtered list of admin contacts over a DataSource. textOf supplies the text the filter matches
 * on. compute takes the parent's computed list and can put the coworker directory entry in front
 * of it.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;

import java.util.List;

final class AdminListSource extends TextFilteredList {

  final  AdminListAdapter owner;
  
	AdminListSource(AdminListAdapter adminListAdapter, DataSource dataSource) {
		super(dataSource);
		owner = adminListAdapter;
	}

	@Override
	public final String textOf(Object item) {
	    // A missing name becomes an empty string, so the filter always has text to match.
	    String name = ((ContactEntry) item).getName();
        return name != null ? name : "";
      }
	
	@Override
	protected final List<ContactEntry> compute() throws TaskException {
        List<ContactEntry> contacts = super.compute();
        // the coworker directory entry goes first in the list
        if (BbmApplication.getAdsModel().trueFlag.get()) {
            contacts.add(0, ProfileUtils.createCoworkerEntry());
        }
        return contacts;
      }
  
}
