/*
 * Renders a plain text chat message inside a bubble and, for incoming messages, wires
 * click-to-copy and a long-press context menu. createView must run before bind, setMessage or
 * recycle, because it creates the bubble and the body view those methods use. bind casts its data
 * to MessageItem and hands it to setMessage, which stores the text the click listener later
 * copies; recycle clears that text and the body.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.R;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Message2;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.adapter.ItemBinder;

import java.util.Collections;
import java.util.List;

/**
 * Textual content plain.
 */
public final class TextMessageHolder implements ItemBinder, BubbleContentHolder {

    final Context context;
    String copyText;

    private final boolean outgoing;
    private BubbleLayout bubble;
    private View view;
    private LinkifyTextView messageBody;

    public TextMessageHolder(Context context, boolean outgoing) {
        this.outgoing = outgoing;
        this.context = context;
    }

    @Override
    public final void bind(Object data, int position) throws TaskException {
        setMessage((MessageItem) data);
    }


    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        // The constructor flag fixes the bubble type for the holder's lifetime: LeftBubbleLayout
        // for outgoing messages, PlainTextContentView for incoming ones.
        if (outgoing) {
            bubble = new LeftBubbleLayout(inflater, parent);
        } else {
            bubble = new PlainTextContentView(inflater, parent);
        }

        final View bubbleBody = bubble.inflateContent(inflater, R.layout.chat_bubble_text, true);
        messageBody = (LinkifyTextView) bubbleBody.findViewById(R.id.message_body);
        messageBody.setPenetrateContextMenuTouchEvent(true);

        view = bubbleBody;
        if (!outgoing) {
            // Selection click for incoming gesture.
            if (context instanceof Activity) {
                view.setOnLongClickListener(new TextLongClickListener(this));    // Trigger contextual menu dialog box.
            }
            view.setOnClickListener(new TextClickListener(this));   // Trigger copy message.
        }
        return bubble.getView();
    }

    public final void setMessage(MessageItem data) {
        final Message2 message = data.message;
        // Stored so TextClickListener can copy the text on a later click; recycle nulls it again.
        this.copyText = message.text;
        final float fontSizeScaling = data.textSize.get();
        bubble.bind(data);

        MessageViews.setMessageBody(message, messageBody, data.groupActivity, fontSizeScaling);
    }

    @Override
    public final void recycle() {
        bubble.recycle();
        copyText = null;
        messageBody.setText(null);
    }

    @Override
    public final List<View> getViews() {
        return Collections.singletonList(view);
    }
}
