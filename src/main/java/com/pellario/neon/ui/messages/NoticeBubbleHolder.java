package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.adapter.ItemBinder;

import java.util.Collections;
import java.util.List;

/**
 * A message bubble that shows one text for its message: the base of the bubbles of message kinds
 * that are shown by what they are (a file, a location, a key exchange, ...). Incoming bubbles sit
 * on the start side, outgoing ones on the end side.
 */
public abstract class NoticeBubbleHolder implements ItemBinder<MessageItem>, BubbleContentHolder {

    protected final Context context;
    protected final boolean incoming;
    protected BubbleLayout bubble;
    protected TextView bodyView;
    /** The message bound now; null while recycled. */
    public com.pellario.neon.model.Message2 message;

    protected NoticeBubbleHolder(Context context, boolean incoming) {
        this.context = context;
        this.incoming = incoming;
    }

    /** The text the bubble shows for the item. */
    protected abstract CharSequence textOf(MessageItem item) throws TaskException;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        bubble = incoming ? new LeftBubbleLayout(inflater, parent) : new PlainTextContentView(inflater, parent);
        final View content = bubble.inflateContent(inflater, R.layout.chat_bubble_text, true);
        bodyView = (TextView) content.findViewById(R.id.message_body);
        bubble.addTextView(bodyView);
        onContentCreated(inflater, content);
        return bubble.getView();
    }

    /** Lets a bubble add views of its own below the text. */
    protected void onContentCreated(LayoutInflater inflater, View content) {
    }

    @Override
    public void bind(MessageItem item, int position) throws TaskException {
        message = item.message;
        bodyView.setText(textOf(item));
        bubble.bind(item);
    }

    @Override
    public void recycle() {
        message = null;
        bodyView.setText(null);
        bubble.recycle();
    }

    @Override
    public List<View> getViews() {
        return Collections.<View>singletonList(bodyView);
    }

    /** The message's own text, or the given string when it has none. */
    protected final CharSequence textOr(MessageItem item, int fallback) {
        final String text = item.message.text;
        return text == null || text.isEmpty() ? context.getString(fallback) : text;
    }
}
