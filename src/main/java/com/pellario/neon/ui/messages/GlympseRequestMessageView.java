/*
 * Binds a location request message into a chat bubble. createView picks the bubble layout,
 * inflates the request layout once and wires the accept button to a single
 * GlympseRequestClickListener. bind fills the views for each message, and recycle clears the sent
 * note. The message and dataStore fields are package-visible because the click listener reads them
 * when tapped, so a tap acts on the message bound last.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TriState;

import java.util.Collections;
import java.util.List;

/**
 * Renders a location sharing request. Incoming messages show the accept button, and outgoing ones
 * show the sent note instead.
 */
public final class GlympseRequestMessageView implements ItemBinder, BubbleContentHolder {
    final Context context;
    private ImageView iconView;
    private TextView labelView;
    private Button acceptButton;
    private TextView requestSentView;
    private BubbleLayout bubbleHolder;
    private View itemView;
    /**
     * Set by each bind; the click listener reads its context id.
     */
    Message2 message;
    private final boolean compactLayout;
    /**
     * Source of the request's context JSON, which is read when the button is tapped rather than at
     * bind time.
     */
    final BbmdsModel dataStore;

    public GlympseRequestMessageView(Context context, boolean compactLayout, BbmdsModel dataStore) {
        this.context = context;
        this.compactLayout = compactLayout;
        this.dataStore = dataStore;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        // The compact layout uses a left bubble layout; otherwise the plain text content view
        // holds the content.
        if (compactLayout) {
            bubbleHolder = new LeftBubbleLayout(inflater, container);
        } else {
            bubbleHolder = new PlainTextContentView(inflater, container);
        }

        itemView = bubbleHolder.inflateContent(inflater, R.layout.chat_bubble_request_glympse);

        iconView = (ImageView) itemView.findViewById(R.id.message_realtime_location_glympse_icon);
        labelView = (TextView) itemView.findViewById(R.id.message_request_realtime_location_label);
        acceptButton = (Button) itemView.findViewById(R.id.accept_request_of_glympse);
        acceptButton.setOnClickListener(acceptClickListener);
        requestSentView = (TextView)itemView.findViewById(R.id.request_sent);
        bubbleHolder.addTextView(labelView);

        return bubbleHolder.getView();
    }

    @Override
    public void bind(Object item, int position) throws TaskException {
        MessageItem vm = (MessageItem) item;
        message = vm.message;

        // Binds stop here for messages whose existence is not confirmed, leaving the views as the
        // previous bind left them.
        if (message.exists != TriState.YES) {
            Logger.warn("Shouldn't ever get here. Nonexistent messages have their own item type.");
            return;
        }

        bubbleHolder.bind(vm);
        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_message_bubble_realtime_location));

        // Incoming requests can be accepted, so the button shows and the sent note is hidden.
        if(message.incoming){
            MessageViews.applyFontScale(labelView, vm.textSize.get());
            requestSentView.setVisibility(View.GONE);
            acceptButton.setVisibility(View.VISIBLE);
        }
        else {
            requestSentView.setVisibility(View.VISIBLE);
            // The sent note is attached to the bubble only on binds of outgoing messages.
            bubbleHolder.addTextView(requestSentView);
            acceptButton.setVisibility(View.GONE);

            // Apply "failed" styling.
            if (message.status == DeliveryState.Failed) {
                // A failed send puts the message body into the note view in place of the sent
                // text.
                MessageViews.setMessageBody(vm.message, requestSentView, vm.groupActivity, vm.textSize.get());
            }
            else {
                MessageViews.applyFontScale(labelView, vm.textSize.get());
                requestSentView.setText(R.string.glympse_request_sent);
            }
        }
    }

    /**
     * Field initializers run during construction, before createView reads this, so one listener
     * serves every bind of this holder.
     */
    View.OnClickListener acceptClickListener = new GlympseRequestClickListener(this);

    @Override
    public void recycle() {
        // Only the note text is cleared; the next bind resets the visibility of the label, icon
        // and button.
        bubbleHolder.recycle();
        requestSentView.setText(null);
    }

    @Override
    public List<View> getViews() {
        // Before createView runs, itemView is null and the list holds that null.
        return Collections.singletonList(itemView);
    }
}
