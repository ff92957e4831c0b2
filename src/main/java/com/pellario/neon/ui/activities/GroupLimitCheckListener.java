/*
 * Checks the group-limit checkbox whenever it is ticked, and sets the group-name length limit to
 * match: 20 characters while checked, 128 when unchecked.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class GroupLimitCheckListener implements CompoundButton.OnCheckedChangeListener {
  final StartGroupChatActivity activity;

  GroupLimitCheckListener(final StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton buttonView,
      final boolean isChecked) {
    activity.maxParticipantsView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

    if (isChecked) {
      final String name = activity.groupNameEdit.getText().toString();

      // The box may stay ticked only when the name is empty or at most 20 characters long. For
      // example, a 21-character name unticks it and shows the name-limit toast.
      if ((TextUtils.isEmpty(name)) || (name.length() <= 20))  {
        final int selectedContacts = activity.groupSizeObservable.get();
        // Two caps are checked in order: groupSizeObservable against groupSizeLimit, then the
        // selected count plus one against maxGroupMembers. Failing either one unticks the box.
        // Unticking calls this listener again with isChecked false, which restores the 128 limit.
        if (selectedContacts > activity.groupSizeLimit) {
          activity.createCheckbox.setChecked(false);
          ToastUtils.showToast(this.activity,
              activity.getString(R.string.group_max_limit,
                  new Object[] {Integer.valueOf(activity.groupSizeLimit)}));
        } else {
          // For example, 4 selected contacts with maxGroupMembers 4 gives 5, which is over the
          // cap.
          final int selectedAndNon = activity.contactAdapter.getSelectedCount() + 1;
          if (selectedAndNon > activity.maxGroupMembers) {
            activity.createCheckbox.setChecked(false);
            ToastUtils.showToast(this.activity,
                activity.getString(
                    R.string.start_group_chat_activity_max_group_membership_size_limit_enabling_checkbox,
                    new Object[] {Integer.valueOf(this.activity.maxGroupMembers)}));
            return;
          }
          // The 20-character name limit is applied only after both caps pass.
          activity.nameInputFilter.maxLength = 20;
        }

      } else {
        activity.createCheckbox.setChecked(false);
        ToastUtils.showToast(activity,
            activity.getString(R.string.start_group_chat_activity_max_group_name_size_limit,
                new Object[] {Integer.valueOf(20)}));

      }
    } else {
      activity.nameInputFilter.maxLength = 128;
    }

  }
}
