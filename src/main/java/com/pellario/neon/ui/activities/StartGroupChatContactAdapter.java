/*
 * Supplies the contacts in StartGroupChatActivity's contactsSource list to a selection list as
 * rows of a single type, each bound by a ContactItemHolder.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.ui.adapters.SelectionListAdapter;

final class StartGroupChatContactAdapter extends SelectionListAdapter {
  final StartGroupChatActivity activity;

  @Override
  public final Object getItem(final int position) {
    // getItem returns null when the source is missing or empty, but getItemCount reads the list
    // without a null check, so contactsSource must be set before the list asks for its count.
    if ((activity.contactsSource == null) ||
        (activity.contactsSource.getList().size() == 0)) {
      return null;
    }
    return activity.contactsSource.getList().get(position);
  }

  public StartGroupChatContactAdapter(final StartGroupChatActivity activity,
      final Context context, final RecyclerView recyclerView) {
    super(context, recyclerView);
    this.activity = activity;
  }

  /**
   * Ids are positions, so an item's id changes whenever rows shift.
   */
  @Override
  public final long getItemId(final int position) {
    return position;
  }

  @Override
  public final int getItemCount() {
    return activity.contactsSource.getList().size();
  }

  @Override
  public final ItemBinder<ContactEntry> createViewHolder(final int viewType) {
    return new ContactItemHolder(this);
  }

  /**
   * Every row reports view type 0, matching the single holder kind that createViewHolder returns.
   */
  @Override
  public final int getItemViewType(final int position) {
    return 0;
  }
}
