/*
 * Shows a group text message inside a bubble layout chosen by direction: LeftBubbleLayout for
 * incoming messages, PlainTextContentView for outgoing ones. createView inflates the text layout
 * into that bubble and registers the body view with it. bind applies the font scale, lets the
 * bubble bind its own parts with the link helper, and then sets the body text. createView must run
 * before bind, recycle or getViews.
 */
package com.pellario.neon.ui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.R;
import com.pellario.neon.group.Message2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.Collections;
import java.util.List;

/**
 * Bubble controller for all text messages.
 */
public final class TextBubbleHolder implements ItemBinder, BubbleContentHolder {
    /**
     * A flag indicating if this contains an incoming messages.
     */
    private final boolean incoming;

    /**
     * Handed to the bubble layout on every bind together with the message item.
     */
    private final ImageDisplayRequest linkHelper;
    /**
     * The view that is being used to display the currently bound message.
     */
    private LinkifyTextView textView;

    /**
     * The root view as inflated from the layout file.
     */
    private View rootView;

    /**
     * Chosen once in createView and reused for every message this holder binds.
     */
    private BubbleLayout contentHolder;

    public TextBubbleHolder(final boolean incoming, final ImageDisplayRequest linkHelper) {
        super();

        this.incoming = incoming;
        this.linkHelper = linkHelper;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup viewGroup) {
        if (incoming) {
            contentHolder = new LeftBubbleLayout(inflater, viewGroup);
        } else {
            contentHolder = new PlainTextContentView(inflater, viewGroup);
        }

        // rootView is the inflated content; createView returns the bubble's outer view, while
        // getViews returns this content.
        rootView = contentHolder.inflateContent(inflater, R.layout.chat_bubble_text);

        textView = (LinkifyTextView) rootView.findViewById(R.id.message_body);
        textView.setPenetrateContextMenuTouchEvent(true);

        // Registering the body view lets the bubble layout work with it alongside its own views.
        contentHolder.addTextView(textView);

        return contentHolder.getView();
    }

    @Override
    public void bind(final Object item, final int position) throws TaskException {
        final GroupMessageItem messageItem = (GroupMessageItem) item;

        float messageTextSize = messageItem.textSize.get();
        // The scale is set before the bubble binds and before the body text is filled in.
        MessageViews.applyFontScale(textView, messageTextSize);

        contentHolder.bind(messageItem, linkHelper);

        final Message2 message = messageItem.message;
        MessageViews.setMessageBody(message, textView, messageItem.colorScheme);
    }

    @Override
    public void recycle() {
        // The bubble layout is recycled first, then the body text is cleared.
        contentHolder.recycle();

        textView.setText(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(rootView);
    }
}
