/*
 * Passes the id of the chosen category to StartGroupChatActivity.access$2500. When the spinner
 * reports nothing selected, it passes -1 instead.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
  final LoadContactCategoriesTask categoryTask;

  CategorySelectedListener(final LoadContactCategoriesTask task) {
    categoryTask = task;
  }

  @Override
  public final void onItemSelected(final AdapterView<?> adapterView, final View view,
      final int position, final long id) {
    // Positions past the end of selectedUsers are ignored. Spinner names are built from
    // selectedUsers in the same order, so a position indexes straight into it, and position 0 is
    // the entry with id -1.
    if (position < categoryTask.activity.selectedUsers.size()) {
      StartGroupChatActivity.access$2500(categoryTask.activity,
          categoryTask.activity.selectedUsers.get(position).id);
    }
  }

  @Override
  public final void onNothingSelected(final AdapterView<?> adapterview) {
    StartGroupChatActivity.access$2500(categoryTask.activity, -1L);
  }
}
