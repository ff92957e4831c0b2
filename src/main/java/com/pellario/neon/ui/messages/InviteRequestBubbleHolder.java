/*
 * Renders an invite-request bubble with accept and reject buttons. bind reads the request named by
 * the message's contextId from the data store, resolves inviter and invitee, and picks body text
 * and button visibility from the request status. The button listeners later read inviteId and
 * dataStore from this holder to send the response, so a press acts on whichever message was bound
 * last.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.InviteRequest;
import com.pellario.neon.model.InviteRequestStatus;
import com.pellario.neon.model.Message2;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.activities.ChannelJoinTypeResolver;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

public final class InviteRequestBubbleHolder implements ItemBinder {
	private final Context context;
	/**
	 * Package-visible for the button listeners; set to the message's contextId at the start of
	 * every bind, even when the user check then returns early.
	 */
	String inviteId = "";
	/**
	 * Read by InviteAcceptClickListener, which submits the conference invitation response through
	 * it.
	 */
	final BbmdsModel dataStore;
	/**
	 * Passed to ContactNames.getDisplayName when resolving both names.
	 */
	private final ChannelJoinTypeResolver host;
	private TextView dateView;
	private TextView bodyView;
	private Button acceptButton;
	private Button rejectButton;

	public InviteRequestBubbleHolder(Context context, BbmdsModel dataStore,
		ChannelJoinTypeResolver channel) {
		this.dataStore = dataStore;
		this.host = channel;
		this.context = context;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup root) {
		final View v = inflater.inflate(R.layout.chat_bubble_invite_request,
			root, false);
		dateView = (TextView) v.findViewById(R.id.message_date);
		bodyView = (TextView) v.findViewById(R.id.message_body);
		acceptButton = (Button) v.findViewById(R.id.message_accept_invite_button);
		rejectButton = (Button) v.findViewById(R.id.message_reject_invite_button);
		// The listeners are made once per view and hold this holder, not an id, so they follow
		// each new bind.
		acceptButton.setOnClickListener(new InviteAcceptClickListener(this));
		rejectButton.setOnClickListener(new InviteRejectClickListener(this));
		return v;
	}

	@Override
	public void bind(Object item, int position) throws TaskException {
		final MessageItem messageItem = (MessageItem) item;
		final Message2 message = messageItem.message;

		inviteId = message.contextId;
		final InviteRequest request = dataStore.getInviteRequest(
			message.contextId);
		final Contact user = dataStore.getUser(request.inviterId);
		final Contact recipient = dataStore.getUser(request.inviteeId);
		// Unless both users are in the YES state, nothing else is bound. The buttons are then
		// hidden.
		if (user.exists != TriState.YES
			|| recipient.exists != TriState.YES) {
			rejectButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
			return;
		}

		final float arc = messageItem.textSize.get();
		MessageViews.applyFontScale(bodyView, arc);

		String body;
		int visibility;
		String username = ContactNames.getDisplayName(context, host, user);
		String recipiantname = ContactNames.getDisplayName(context, host, recipient);

		// Denied shows both names, Accepted only the invitee's; any other status shows the request
		// text with both names and keeps the buttons visible.
		if (request.status == InviteRequestStatus.Denied) {
			body = context.getString(R.string.conversation_incoming_invite_req_denied,
				username, recipiantname);
			visibility = View.GONE;
		}
		else if (request.status == InviteRequestStatus.Accepted) {
			body = context.getString(R.string.conversation_incoming_invite_req_accepted,
				recipiantname);
			visibility = View.GONE;
		}
		else {
			body = context.getString(R.string.conversation_incoming_invite_req, username,
				recipiantname);
			visibility = View.VISIBLE;
		}
		// Both buttons always share one visibility, and every path through bind sets it, which is
		// why recycle leaves the buttons alone. The body view must be an InlineImageTextView in
		// the layout, as it is cast to one.
		rejectButton.setVisibility(visibility);
		acceptButton.setVisibility(visibility);
		((InlineImageTextView) bodyView).setHtmlText(body);

		dateView.setText(TimeFormatter.formatDate(context, message.timestamp));
	}

	@Override
	public void recycle() {
		// Only the texts are cleared; button visibility is set again by the next bind.
		bodyView.setText(null);
		dateView.setText(null);
	}
}
