package com.pellario.neon.bali.ui.main.groups;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * The toolbar of a group's screens: it shows the group's name, kept up to date while its monitor
 * runs.
 */
public class GroupsMainToolbar extends Toolbar {
    private String groupUri;
    public final BackgroundTask2 monitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            if (groupUri != null) {
                setTitle(BbmApplication.getGroupRepository().getGroup(groupUri).name);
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

    public void release() {
        monitor.stop();
    }
}
