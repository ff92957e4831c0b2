/*
 * Shows a pending private chat request, incoming or outgoing, for the conversation named in the
 * intent extras. onCreate and onNewIntent read the conversation URI and the direction. onStart
 * uses the direction to set up the buttons: an incoming request shows accept and gives ignore one
 * listener, while an outgoing one hides accept and gives ignore another. callObserver runs only
 * between onResume and onPause, and pressing back submits a Remove request for the conversation.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.AvatarView;

public class PrivateChatRequestActivity extends BaseActivity2 {
	String conversationUri;
	private boolean isIncoming;
	TextView displayNameView;
	AvatarView avatarView;

	private BackgroundTask2 callObserver = new ChatRequestObserver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_chat_request);

		conversationUri = getIntent().getStringExtra("extra_conversation_uri");
		isIncoming = getIntent().getBooleanExtra("extra_is_incoming", false);

		// The title is set only here, so a direction delivered later through onNewIntent does not
		// change it.
		setTitle(getString(isIncoming ? R.string.private_chat_request_incoming_subtitle
				: R.string.private_chat_request_outgoing_subtitle));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The buttons are set up in onStart rather than onCreate, so a direction delivered by
		// onNewIntent takes effect the next time onStart runs.
		TextView callTypeText = (TextView) findViewById(R.id.incomingCallTypeText);
		if (isIncoming) {
			View acceptCallButton = findViewById(R.id.acceptCallButton);
			acceptCallButton.setVisibility(View.VISIBLE);
			View ignoreCallButton = findViewById(R.id.ignoreCallButton);

			acceptCallButton.setOnClickListener(new ChatRequestAcceptListener(this));
			ignoreCallButton.setOnClickListener(new RemoveMemberClickListener(this));

			callTypeText.setText(R.string.private_chat_request_incoming_subtitle);
		} else {
			View acceptCallButton = findViewById(R.id.acceptCallButton);
			acceptCallButton.setVisibility(View.GONE);
			View ignoreCallButton = findViewById(R.id.ignoreCallButton);
			ignoreCallButton.setOnClickListener(new RemoveRequestClickListener(this));
			callTypeText.setText(R.string.private_chat_request_outgoing_subtitle);
		}

		// Both views stay null until the first onStart.
		displayNameView = (TextView) findViewById(R.id.incomingCallDisplayName);
		avatarView = (AvatarView) findViewById(R.id.incomingCallerAvatar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		callObserver.start();
	}

	@Override
	protected void onPause() {
		callObserver.stop();
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the conversation and direction that onStart and onBackPressed read.
		conversationUri = intent.getStringExtra("extra_conversation_uri");
		isIncoming = intent.getBooleanExtra("extra_is_incoming", false);
	}

	@Override
	public void onBackPressed() {
		// The Remove request for the current conversation is submitted after the superclass back
		// handling.
		super.onBackPressed();
		((EntityStore) BbmApplication.getAdsModel()).submit(
				CallStateHolder.typedRequest(com.pellario.neon.model.StopAction.Remove, conversationUri));
	}
}
