/*
 * Builds the chat-history row for a voice call. The static getCallEventText turns a call record's
 * state into a localized sentence. The instance inflates the row, picks an icon from the same
 * record and fills in the date and body. createView must run before bind, recycle or getViews,
 * because it assigns every view field they use. bind and getCallEventText each look up the call
 * record by the message id in the same model. The protected wording is used only when the record
 * is flagged protected and CallManager reports that protection is enabled.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.CallRecord;
import com.pellario.neon.model.CallState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * Bubble controller for call events.
 */
public final class CallEventBubbleHolder implements ItemBinder, BubbleContentHolder {

    /**
     * Looks up the call record by message id and picks one string per state. Ended and
     * Disconnected take the formatted duration, and Busy and Unavailable take the contact's
     * display name. Missed, Cancelled and Declined take no arguments, and ConnectionError uses one
     * fixed string. For example, an Ended call flagged protected, with protection enabled, uses
     * the protected ended string filled with the formatted duration. Any other state returns the
     * empty string.
     */
    public static String getCallEventText(
            final Context context, final BbmdsModel model, final Message2 message) throws TaskException {
        final CallRecord call = model.getCallEvent(message.id);
        final CallState callState = call.state;

        // The contact is fetched before the state is checked, but only the Busy and Unavailable
        // sentences read its display name.
        final Contact contact = model.getUser(call.contactId);

        // Both must hold, so a protected call still gets the plain wording while CallManager
        // reports protection disabled.
        final boolean isProtected = call.protectedCall && CallManager.getInstance(context).isProtectionEnabled();

        // Stays empty for states not matched below, so the body view shows no text for them.
        String text = "";
        if (callState == CallState.Ended) {
            text = context.getString(
                    isProtected ? R.string.protected_chat_history_ended_voice_chat : R.string.chat_history_ended_voice_chat,
                    ToastUtils.formatDuration(call.duration));
        } else if (callState == CallState.Disconnected) {
            text = context.getString(
                    isProtected ? R.string.protected_chat_history_disconnected_voice_chat
                            : R.string.chat_history_disconnected_voice_chat,
                    ToastUtils.formatDuration(call.duration));
        } else if (callState == CallState.Missed) {
            text = context.getString(
                    isProtected ? R.string.protected_chat_history_missed_voice_chat : R.string.chat_history_missed_voice_chat);
        } else if (callState == CallState.Busy) {
            text = context.getString(R.string.chat_history_contact_busy, ContactNames.getDisplayName(contact));
        } else if (callState == CallState.Unavailable) {
            text = context.getString(R.string.chat_history_contact_unavailable, ContactNames.getDisplayName(contact));
        } else if (callState == CallState.Cancelled) {
            text = context.getString(
                    isProtected ? R.string.protected_chat_history_canceled_voice_chat : R.string.chat_history_canceled_voice_chat);
        } else if (callState == CallState.Declined) {
            text = context.getString(
                    isProtected ? R.string.protected_chat_history_declined_voice_chat : R.string.chat_history_declined_voice_chat);
        } else if (callState == CallState.ConnectionError) {
            text = context.getString(R.string.chat_history_connection_error);
        }

        return text;
    }

    /**
     * The current context.
     */
    private final Context context;

    /**
     * The data repository provider.
     */
    private final BbmdsModel repository;

    /**
     * The view that is being used to display the message date.
     */
    private TextView dateView;

    /**
     * The view that is being used to display the currently bound message.
     */
    private TextView bodyView;

    /**
     * The view that is being used to display the call type icon.
     */
    private ImageView callTypeIcon;

    /**
     * The root view as inflated from the layout file.
     */
    private View rootView;

    /**
     * The context is used for string lookups and to build the wrapper layout, and the repository
     * supplies call records; no view exists until createView.
     */
    public CallEventBubbleHolder(final Context context, final BbmdsModel repository) {
        super();

        this.context = context;
        this.repository = repository;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup viewGroup) {
        // Passing false for attachToRoot lets the inflated view take layout params from viewGroup
        // without being added to it; it is added to the wrapper below instead.
        rootView = inflater.inflate(R.layout.chat_bubble_call_event, viewGroup, false);

        dateView = (TextView) rootView.findViewById(R.id.message_date);
        // The cast needs message_body in this layout to be an InlineImageTextView, otherwise it
        // throws ClassCastException.
        bodyView = (InlineImageTextView) rootView.findViewById(R.id.message_body);
        callTypeIcon = (ImageView) rootView.findViewById(R.id.message_call_type);

        // A vertical wrapper that fills the parent's width and wraps its content's height;
        // createView returns the wrapper, while getViews hands out the inner rootView.
        final LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        wrapper.addView(rootView);

        return wrapper;
    }

    @Override
    public void bind(final Object item, final int position) throws TaskException {
        final MessageItem messageItem = (MessageItem) item;

        // Resetting first keeps a reused row from showing stale values when a later step sets
        // nothing, for example when the timestamp is zero.
        dateView.setText("");
        bodyView.setText("");
        callTypeIcon.setImageResource(R.drawable.chat_history_default);

        // fill fields with new data
        final Message2 message = messageItem.message;

        final ImageView callIcon = callTypeIcon;

        final CallRecord call = repository.getCallEvent(message.id);
        final CallState callState = call.state;
        // Ended and Disconnected choose the incoming or outgoing icon from call.incoming, Missed
        // chooses the missed icon, and every other state keeps the default.
        int icon = R.drawable.chat_history_default;
        if (callState == CallState.Ended || callState == CallState.Disconnected) {
            if (call.incoming) {
                icon = R.drawable.chat_history_incoming;
            } else {
                icon = R.drawable.chat_history_outgoing;
            }
        } else if (callState == CallState.Missed) {
            icon = R.drawable.chat_history_missed;
        }

        callIcon.setImageResource(icon);

        // A timestamp of zero or less leaves the date blank, as cleared above.
        if (message.timestamp > 0) {
            dateView.setText(TimeFormatter.formatTimestamp(context, message.timestamp));
        }

        // The font scale is applied before the text is set, and the text comes from the same model
        // lookup by message id.
        MessageViews.applyFontScale(bodyView, messageItem.textSize.get().floatValue());
        // The body comes from getCallEventText above.
        bodyView.setText(getCallEventText(context, repository, message));
    }

    @Override
    public void recycle() {
        // Clears the texts and the icon drawable; the next bind sets the default icon again before
        // choosing one.
        dateView.setText(null);
        bodyView.setText(null);
        callTypeIcon.setImageDrawable(null);
    }

    @Override
    public List<View> getViews() {
        // This is the inflated row, not the wrapper that createView returned.
        return Collections.singletonList(rootView);
    }
}
