package com.pellario.neon.bali.ui.main.groups;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ObservableValue;

/**
 * The toolbar of a group's screens: it shows the group's name, and the title of the group chat
 * when it is given one, kept up to date while its monitor runs.
 */
public class GroupsMainToolbar extends Toolbar {
    private String groupUri;
    private String groupConversationUri;
    /** Whether the screen is choosing items (to delete them). */
    public final ObservableValue<Boolean> selectMode = new ObservableValue<>(false);
    public final BackgroundTask2 monitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            if (groupUri != null) {
                setTitle(BbmApplication.getGroupRepository().getGroup(groupUri).name);
            }
            if (groupConversationUri != null) {
                setSubtitle(BbmApplication.getGroupRepository().getConversation(groupConversationUri).title);
            }
        }
    };

    public GroupsMainToolbar(Context context) {
        super(context);
    }

    public GroupsMainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(String groupUri) {
        this.groupUri = groupUri;
        if (monitor.running) {
            monitor.start();
        }
    }

    /** Shows the title of the group chat with the uri under the group's name. */
    public void setGroupConversationUri(String uri) {
        if (uri == null || uri.equals(groupConversationUri)) {
            return;
        }
        groupConversationUri = uri;
        if (monitor.running) {
            monitor.start();
        }
    }

    public void release() {
        monitor.stop();
    }
}
