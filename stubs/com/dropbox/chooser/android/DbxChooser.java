// Stand-in for the Dropbox Chooser SDK (com.dropbox.chooser.android.DbxChooser), which no registry
// serves. It asks an installed Dropbox app for a file link of the chosen kind; without one it does
// nothing. It sends nothing over the network itself.
package com.dropbox.chooser.android;

import android.app.Activity;
import android.content.Intent;

public class DbxChooser {
    public enum ResultType {
        PREVIEW_LINK("com.dropbox.android.intent.action.GET_PREVIEW"),
        FILE_CONTENT("com.dropbox.android.intent.action.GET_CONTENT");

        final String action;

        ResultType(String action) {
            this.action = action;
        }
    }

    private final String appKey;
    private ResultType resultType = ResultType.FILE_CONTENT;

    public DbxChooser(String appKey) {
        this.appKey = appKey;
    }

    public DbxChooser forResultType(ResultType resultType) {
        this.resultType = resultType;
        return this;
    }

    public void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(resultType.action).putExtra("EXTRA_APP_KEY", appKey);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
