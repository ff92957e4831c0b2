/*
 * Fills the category spinner once contact categories are available. attempt returns false while
 * the query is still pending. Otherwise it builds the activity's selectedUsers list, takes the
 * spinner names from it, and installs CategorySpinnerAdapter and CategorySelectedListener. Those
 * two depend on selectedUsers and the names staying in the same order.
 */
package com.pellario.neon.ui.activities;

import android.widget.ArrayAdapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collection;

final class LoadContactCategoriesTask extends ConditionalTask {
  final StartGroupChatActivity activity;

  LoadContactCategoriesTask(final StartGroupChatActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final boolean attempt() throws TaskException {
    TaskResult contactCategories = BbmApplication.getAdsModel().queryCategories(
        );
    if (contactCategories.isPending()) {
      return false;
    }
    // The query result is copied into a new ArrayList, so the extra entries below are added to the
    // copy rather than to the result.
    activity.selectedUsers = new ArrayList((Collection)contactCategories.get());

    final CategoryItem allContacts = new CategoryItem();
    // Ids -1 and -2 mark the two added entries. The all-contacts entry is inserted at index 0, so
    // spinner position 0 maps to id -1, the same id onNothingSelected sends.
    allContacts.id = -1L;
    allContacts.name = activity.getString(R.string.update_all);

    activity.selectedUsers.add(0, allContacts);
    // When isLimitEnabled is set, a phone-contacts entry with id -2 is added last. For example,
    // three queried categories then give five spinner rows.
    if (this.activity.isLimitEnabled) {
      final CategoryItem phoneContacts = new CategoryItem();
      phoneContacts.id = -2L;
      phoneContacts.name = activity.getString(R.string.outer_circle_category_phone_contacts);
      activity.selectedUsers.add(phoneContacts);
    }

    final ArrayList categoryNames = new ArrayList();
    // Names are taken in the order of selectedUsers. That keeps spinner positions valid as indexes
    // for CategorySelectedListener.
    for (final CategoryItem item : activity.selectedUsers) {
      categoryNames.add(item.name);
    }
    final ArrayAdapter adapter = new CategorySpinnerAdapter(this,
        activity, categoryNames);
    adapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
    activity.categorySpinner.setAdapter(adapter);
    activity.categorySpinner.setOnItemSelectedListener(
        new CategorySelectedListener(this));

    return true;
  }
}
