/*
 * Click handler that calls LoginManager.prepare and then launchBbidEditor. The exception is when
 * isMarshmallowOrHigher is true and RECEIVE_SMS is not granted; then it only calls
 * checkSmsPermission.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.login.LoginManager;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

final class SettingsSmsPermissionClickListener implements View.OnClickListener {
	final SettingsAccountActivity activity;

	SettingsSmsPermissionClickListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (View view) {
		if (ToastUtils.isMarshmallowOrHigher()) {
			if(!PermissionUtils.isGranted(activity,
					"android.permission.RECEIVE_SMS")){
				// On this path the editor is not opened; the click only starts the permission
				// check.
				SettingsAccountActivity.checkSmsPermission(activity);
			}else{
				LoginManager.prepare(activity);
				activity.launchBbidEditor();
			}
		} else{
			LoginManager.prepare(activity);
			activity.launchBbidEditor();
		}
	}
}
