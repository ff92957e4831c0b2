package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

// Referenced classes of package com.pellario.neon.ui.activities:
//            EnterpriseContactSearchActivity

final class SearchResultsUpdater extends BackgroundTask2
{

    /**
     * Updates the status line and result count from the search session's state.
     */
    final EnterpriseContactSearchActivity activity;

    SearchResultsUpdater(EnterpriseContactSearchActivity activity)
    {
        super((byte)0);
        this.activity = activity;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        if(activity.searchSession != null)
        {
            // Only states 0 and 2 change the screen. Other states leave the views as they are.
            switch(activity.searchSession.getState())
            {
            default:
                break;

            case 0: // '\0'
                activity.hideLookupView();
                int i = activity.searchSession.getList().size();
                // With no results, the "no result" text replaces the list (8 is View.GONE).
                if(i == 0)
                {
                    activity.statusText.setText(activity.getText(R.string.in_app_search_screen_no_result));
                    TextView statusView = activity.statusText;
                    TextView statusView2 = activity.statusText;
                    activity.getResources().getColor(android.R.color.secondary_text_light);
                    activity.statusText.setVisibility(View.VISIBLE);
                    activity.resultsList.setVisibility(View.GONE);
                    break;
                } else
                if(activity.searchSession.getTotalCount() > i)
                {
                    activity.statusText.setText(activity.getText(R.string.cloud_directory_search_more_results));
                    TextView statusView = activity.statusText;
                    activity.getResources().getColor(R.color.connection_status_background);
                    TextView statusView2 = activity.statusText;
                    activity.statusText.setVisibility(View.VISIBLE);
                } else
                {
                    // When every result is held, the status line is hidden.
                    activity.statusText.setVisibility(View.GONE);
                }
                // The count is shown only when there is at least one result, because the empty
                // branch breaks before this.
                EnterpriseContactSearchActivity.showResultCount(activity, i);
                break;

            case 2: // '\002'
                EnterpriseContactSearchActivity.showSearchFailed(activity);
                break;
            }
        }
        // The selection is cleared on every run, even with no session, so old selections never
        // carry over to new results.
        activity.selectedUsers.clear();
    }
}
