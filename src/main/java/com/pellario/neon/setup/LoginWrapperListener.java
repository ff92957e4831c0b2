/*
 * Cancel callback for the login wrapper. On Marshmallow or higher it has the activity request its
 * runtime permissions. On older versions cancelling does nothing.
 */
package com.pellario.neon.setup;

import com.pellario.neon.util.CancelListener;
import com.pellario.neon.util.ToastUtils;

final class LoginWrapperListener implements CancelListener {
    final LoginWrapperActivity activity;

    LoginWrapperListener(LoginWrapperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        if (ToastUtils.isMarshmallowOrHigher()) {
            this.activity.requestRuntimePermissions();
        }
    }
}
