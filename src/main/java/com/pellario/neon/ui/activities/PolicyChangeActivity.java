/*
 * Shows a title and message about a policy change. When the "shop_disabled" extra is true it shows
 * the shop-disabled text; otherwise it parses a ProtectionState from the "protected_state" extra
 * and takes the text for that state from ProfileUtils.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.ProtectionState;
import com.pellario.neon.util.ProfileUtils;

/**
 * Show details of policy change
 * 
 */
public class PolicyChangeActivity extends BaseActivity {

	private TextView titleView;
	private TextView messageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_policy_change);

		titleView = (TextView) findViewById(R.id.policy_title);
		messageView = (TextView) findViewById(R.id.policy_message);

		// The extra defaults to false, so the protection-state branch runs unless the caller sets
		// it.
		if (getIntent().getBooleanExtra("shop_disabled", false)) {
			titleView.setText(getResources().getString(R.string.shop_disabled_title));
			messageView.setText(getResources().getString(R.string.shop_disabled_message));
		} else {
			// The same state value drives both the title and the message, so the two always match.
			ProtectionState state = ProtectionState.fromValue(getIntent().getStringExtra("protected_state"));
			titleView.setText(ProfileUtils.getPolicyTitle(this, state));
			messageView.setText(ProfileUtils.getPolicyMessage(this, state));
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		// The toolbar title is the same fixed string in both branches.
		setupToolbar(toolbar, getResources().getString(R.string.policy_change_title));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
