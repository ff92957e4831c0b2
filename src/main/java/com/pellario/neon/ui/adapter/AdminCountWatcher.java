/*
 * Background task that compares the admin source's current size with the adapter's lastCount and
 * calls notifyDataSetChanged only when the two differ, then records the new count.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class AdminCountWatcher extends BackgroundTask2 {

  final AdminListAdapter owner;
        
    AdminCountWatcher(AdminListAdapter adminListAdapter) {
        super((byte) 0);
        owner = adminListAdapter;
    }

    @Override
	protected final void execute() throws TaskException {
        int newCount = owner.adminSource.size();
        if (newCount != owner.lastCount) {
              owner.notifyDataSetChanged();
        }
        owner.lastCount = newCount;
      }
}
