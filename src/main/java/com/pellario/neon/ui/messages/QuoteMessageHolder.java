package com.pellario.neon.ui.messages;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellario.neon.R;
import com.pellario.neon.group.Message2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.Collections;
import java.util.List;

/**
 * Bubble controller for text messages shown with a quoted context.
 */
public final class QuoteMessageHolder implements ItemBinder, BubbleContentHolder {
    /**
     * A flag indicating if this contains an incoming messages.
     */
    private final boolean incoming;

    private final ImageDisplayRequest linkHelper;

    /**
     * The view that is being used to display the currently bound message.
     */
    private LinkifyTextView bodyView;

    private LinkifyTextView contextLabel;

    /**
     * The root view as inflated from the layout file.
     */
    private View rootView;

    private BubbleLayout contentHolder;

    public QuoteMessageHolder(final boolean incoming, final ImageDisplayRequest linkHelper) {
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

        // The inflated content holds the body, the quote label, the context photo and the status
        // icon.
        rootView = contentHolder.inflateContent(inflater, R.layout.chat_bubble_message_with_context);

        bodyView = (LinkifyTextView) rootView.findViewById(R.id.message_body);
        bodyView.setPenetrateContextMenuTouchEvent(true);

        contextLabel = (LinkifyTextView) rootView.findViewById(R.id.message_context_label);
        contextLabel.setPenetrateContextMenuTouchEvent(true);

        // hide the context photo
        final View photo = rootView.findViewById(R.id.message_context_photo);
        // The photo takes no space, and bind never makes it visible again.
        photo.setVisibility(View.GONE);

        // always show the read status icon
        final ImageView statusIcon = (ImageView) rootView.findViewById(R.id.message_status);
        // Set only here, so bind never changes the status icon.
        statusIcon.setImageResource(R.drawable.ic_item_message_read);

        contentHolder.addTextView(bodyView);
        contentHolder.addTextView(contextLabel);
        // Both text views are registered before the layout is completed.
        contentHolder.updateTextViews();

        return contentHolder.getView();
    }

    @Override
    public void bind(final Object item, final int position) throws TaskException {
        final GroupMessageItem messageItem = (GroupMessageItem) item;

        float messageTextSize = messageItem.textSize.get();
        MessageViews.applyFontScale(bodyView, messageTextSize);
        // Body and quote share the message's text size.
        MessageViews.applyFontScale(contextLabel, messageTextSize);

        contentHolder.bind(messageItem, linkHelper);

        final Message2 message = messageItem.message;
        MessageViews.setMessageBody(message, bodyView, messageItem.colorScheme);

        // Getting the local resource dynamically with quote format
        final String quote = rootView.getContext().getString(
                R.string.message_with_context_quote,
                message.contextData.optString("source"),
                message.contextData.optString("text"));

        // With a null typeface, the italic style selects the default italic family on every bind.
        contextLabel.setTypeface(null, Typeface.ITALIC);
        contextLabel.setText(quote);
    }

    @Override
    public void recycle() {
        // The layout is recycled before both texts are cleared.
        contentHolder.recycle();

        bodyView.setText(null);
        contextLabel.setText(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(rootView);
    }

}
