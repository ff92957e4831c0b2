package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * A system notice of a conversation (an expired protected message, a screen capture seen): its
 * date and its text.
 */
public class ProtectedSystemMessageView extends MessageView {

    public ProtectedSystemMessageView(Context context) {
        this(context, null);
    }

    public ProtectedSystemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBodyText(CharSequence text) {
        final TextView body = (TextView) findViewById(R.id.message_body);
        if (body != null) {
            body.setText(text);
        }
    }

    /** The notice of a protected message, shown as the body. */
    public void setProtectedSystemMessage(CharSequence text) {
        setBodyText(text);
    }
}
