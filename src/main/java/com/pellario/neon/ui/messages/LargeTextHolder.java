/*
 * Binds a large message's text into a bubble and opens the whole of it in the large message viewer
 * when tapped. createView picks the bubble by direction and builds the body view, and bind updates
 * the text kept for the tap.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.ui.activities.ConversationLargeMessageViewerActivity;
import com.pellario.neon.ui.adapter.ItemBinder;

import java.util.Collections;
import java.util.List;

/**
 * The bubble of a large message: the text it carries, the whole text being in its attachment. A tap
 * shows the text on the large message viewer.
 */
public final class LargeTextHolder implements ItemBinder<MessageItem>, BubbleContentHolder {
    final Context context;
    private final boolean incoming;
    private BubbleLayout bubble;
    private View view;
    private TextView messageBody;
    private String text;

    public LargeTextHolder(Context context, boolean incoming) {
        this.context = context;
        this.incoming = incoming;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Incoming messages get a start-side bubble, and outgoing ones a PlainTextContentView.
        bubble = incoming ? new LeftBubbleLayout(inflater, parent) : new PlainTextContentView(inflater, parent);
        view = bubble.inflateContent(inflater, R.layout.chat_bubble_text, true);
        messageBody = (TextView) view.findViewById(R.id.message_body);
        bubble.addTextView(messageBody);
        messageBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // text is read when the tap happens, so the viewer gets the text of the message
                // bound last.
                context.startActivity(new Intent(context, ConversationLargeMessageViewerActivity.class)
                        .putExtra("messageText", text));
            }
        });
        return bubble.getView();
    }

    @Override
    public void bind(MessageItem item, int position) {
        // The stored text is what a later tap sends to the viewer.
        text = item.message.text;
        messageBody.setText(text);
        bubble.bind(item);
    }

    @Override
    public void recycle() {
        bubble.recycle();
        // Clearing the body keeps a recycled view from showing the old text; the stored text field
        // is kept until the next bind.
        messageBody.setText(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(view);
    }
}
