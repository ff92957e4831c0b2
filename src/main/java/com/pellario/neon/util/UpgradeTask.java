package com.pellario.neon.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

import java.io.File;

/**
 * After a version change, once setup is done: empties the cache that the old version left, as
 * the "need_to_wipe_cfg" flag set at the change asks, and clears the flag.
 */
public final class UpgradeTask implements Task {
    private final BbmApplication app;

    public UpgradeTask(BbmApplication app) {
        this.app = app;
    }

    @Override
    public boolean execute() throws TaskException {
        if (app.isSetupPending()) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        if (prefs.getBoolean("need_to_wipe_cfg", false)) {
            delete(app.getCacheDir());
            prefs.edit().putBoolean("need_to_wipe_cfg", false).apply();
            Logger.info("Upgrade: cache of the previous version emptied");
        }
        return true;
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    delete(file);
                }
                file.delete();
            }
        }
    }
}
