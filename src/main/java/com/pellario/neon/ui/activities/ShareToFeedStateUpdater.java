/*
 * Applies a partner app's loaded state to the share-to-feed screen. execute reports not done while
 * the state's existence is MAYBE. Once the state is known, a missing or disabled registration
 * shows the not-registered error. An existing, enabled one swaps the loading view for the info and
 * share views and fills in the app's icon and name. Both outcomes return true.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.graphics.DrawableUtils;

final class ShareToFeedStateUpdater implements Task {
    final ShareToFeedActivity activity;
    final PartnerAppSession model;

    ShareToFeedStateUpdater(ShareToFeedActivity activity, PartnerAppSession model) {
        this.activity = activity;
        this.model = model;
    }

    // Returns false while the state is still loading, true once it has been applied.
    @Override
    public final boolean execute() throws TaskException {
        boolean result = false;
        LoadedData state = model.getState();
        if (state.exists != TriState.MAYBE) {
            if (state.exists == TriState.NO) {
                ShareToFeedActivity.showNotRegisteredError(this.activity);
            } else if (!state.enabled) {
                ShareToFeedActivity.showNotRegisteredError(this.activity);
            } else {
                this.activity.addedByView.setText(this.activity.getString(R.string.list_item_edit_added_by, new Object[]{""}));
                this.activity.loadingContainer.setVisibility(View.GONE);
                this.activity.infoContainer.setVisibility(View.VISIBLE);
                this.activity.shareContentContainer.setVisibility(View.VISIBLE);
                // Icon and name are set only when present, so an empty URL or name leaves the
                // view's existing content.
                if (!TextUtils.isEmpty(state.iconUrl)) {
                    this.activity.appIconView.setImageDrawable(DrawableUtils.fromString(state.iconUrl));
                }
                if (!TextUtils.isEmpty(state.appName)) {
                    this.activity.appNameView.setText(state.appName);
                }
            }
            result = true;
        }
        return result;
    }
}
