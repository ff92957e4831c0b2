/*
 * A Task that reads the preview activity's channel from its data store by the activity's uri. It
 * returns false until the channel's existence is settled, and true once the menu items have been
 * set.
 */
package com.pellario.neon.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Shows either the report item or the remove-report item, depending on whether the channel is
 * already reported.
 */
final class PrepareMenuTask implements Task {
    final PreviewChannelActivity activity;
    final Menu menu;

    PrepareMenuTask(PreviewChannelActivity previewChannelActivity, Menu menu) {
        this.activity = previewChannelActivity;
        this.menu = menu;
    }

    @Override
    public final boolean execute() throws TaskException {
        Channel channel = this.activity.dataStore.getChannel(this.activity.getChannelUri());
        // MAYBE means the channel is not known yet, so the task returns false before touching the
        // menu.
        if (channel.exists == TriState.MAYBE) {
            return false;
        }
        MenuItem reportItem = this.menu.findItem(R.id.menu_report_channel);
        // findItem returns null when the menu lacks an item, so each item is set only if present.
        // The two visibilities are opposite, so at most one of the found items shows.
        if (reportItem != null) {
            reportItem.setVisible(!channel.reported);
        }
        MenuItem removeReportItem = this.menu.findItem(R.id.menu_remove_report_channel);
        if (removeReportItem != null) {
            removeReportItem.setVisible(channel.reported);
        }
        return true;
    }
}
