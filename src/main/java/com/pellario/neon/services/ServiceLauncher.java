package com.pellario.neon.services;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.ui.activities.AppWebViewActivity;
import com.pellario.neon.ui.activities.ServiceAdvanceWebViewActivity;

/** Opens a web service in the app's web view, or in the advanced web view for advanced services. */
public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    public static void open(Context context, String url, String title, boolean advancedWeb, boolean waitForToken,
            boolean showErrorDialog) {
        Intent intent = new Intent(context, advancedWeb ? ServiceAdvanceWebViewActivity.class : AppWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("waitForToken", waitForToken);
        intent.putExtra("showErrorDialog", showErrorDialog);
        context.startActivity(intent);
    }
}
