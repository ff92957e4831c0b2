/*
 * Filters the contact list as the search text changes. Each query goes to contactsSource's filter,
 * and the adapter is told its data changed. Submitting returns false, so the SearchView carries
 * out its default action.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.SearchView;

final class StartGroupChatSearchListener implements SearchView.OnQueryTextListener {
  final StartGroupChatActivity activity;

  StartGroupChatSearchListener(final StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onQueryTextSubmit(final String query) {
    return false;
  }

  @Override
  public final boolean onQueryTextChange(final String query) {
    activity.contactsSource.setFilterText(query);
    activity.contactAdapter.notifyDataSetChanged();
    return true;
  }
}
