package com.pellario.neon.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for names and messages; setHtmlText shows marked-up text with its styles.
 */
public class InlineImageTextView extends TextView {
    public InlineImageTextView(Context context) {
        super(context);
    }

    public InlineImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
