package com.pellario.neon.util.directory;

import android.app.Activity;

import com.pellario.neon.Logger;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;

/**
 * Adds a profile picked in the cloud directory as a contact: an invite goes to its PIN. A profile
 * whose PIN is not known (only its directory id came back) cannot be invited and is logged.
 */
public final class AddProfileContactTask extends ConditionalTask {
    private final ProfileItem profile;
    private final Activity activity;

    public AddProfileContactTask(ProfileItem profile, Activity activity) {
        this.profile = profile;
        this.activity = activity;
    }

    @Override
    protected boolean attempt() throws TaskException {
        if (!InviteManager.isValidPin(profile.pin)) {
            Logger.i("directory profile %d has no PIN to invite", profile.id);
            return true;
        }
        final ArrayList<String> pins = new ArrayList<>();
        pins.add(profile.pin);
        InviteManager.getInstance(activity).sendInvite(null, pins, -1L, null, null, profile.name);
        return true;
    }
}
