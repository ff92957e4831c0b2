/*
 * Shows an upgrade dialog over an empty content view while the activity is in the foreground;
 * touching outside the dialog does not cancel it. onCreate copies optional "message" and
 * "negativeButtonText" intent extras into static overrides, which createDialog uses in place of
 * the default strings. It also attaches a positive listener and a cancel listener. The dialog is
 * shown in onResume and dismissed in onPause until markUpgradeStarted sets the flag, after which
 * both steps are skipped.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.setup.SetupBaseActivity;

public class InAppUpgradeActivity extends SetupBaseActivity {
	boolean upgradeStarted;

	private AlertDialog upgradeDialog;

	/**
	 * Static, so an override set by one launch also applies to later dialogs built by createDialog
	 * from any context; a later intent without the extra leaves it as it was.
	 */
	private static String messageOverride = null;

	private static String negativeButtonOverride = null;

	/**
	 * Sets the flag that stops onResume and onPause from showing or dismissing the dialog, and
	 * always returns true.
	 */
	boolean markUpgradeStarted() {
		upgradeStarted = true;
		return true;
	}

	public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener clickListener) {
		// Both buttons are routed through the same wrapper around the caller's listener.
		UpgradeDialogClickListener wrappedListener = new UpgradeDialogClickListener(context, clickListener);

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BBMAppTheme_dialog);
		builder.setTitle(context.getString(R.string.inapp_upgrade_dialog_title));
		builder.setMessage(messageOverride != null ? messageOverride : context.getString(R.string.inapp_upgrade_dialog_body_text));
        builder.setPositiveButton(context.getString(R.string.inapp_upgrade_dialog_update_button), wrappedListener)
                .setNegativeButton(negativeButtonOverride != null ? negativeButtonOverride : context.getString(R.string.inapp_upgrade_dialog_ignore_button), wrappedListener);
		AlertDialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));

		if (getIntent().hasExtra("message")) {
			messageOverride = getIntent().getStringExtra("message");
		}

		if (getIntent().hasExtra("negativeButtonText")) {
			negativeButtonOverride = getIntent().getStringExtra("negativeButtonText");
		}

		upgradeDialog = createDialog(this, new UpgradeNotificationPositiveListener(this));
        upgradeDialog.setOnCancelListener(new UpgradeNotificationCancelListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Once an upgrade is marked as started, the dialog is neither shown again on resume nor
		// dismissed on pause.
		if (!upgradeStarted) {
			upgradeDialog.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (!upgradeStarted) {
			upgradeDialog.dismiss();
		}
	}
}
