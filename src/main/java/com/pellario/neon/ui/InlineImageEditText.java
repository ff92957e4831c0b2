package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field counterpart of {@link InlineImageTextView}: a field whose text may hold emoticons.
 */
public class InlineImageEditText extends EditText {
    public InlineImageEditText(Context context) {
        super(context);
    }

    public InlineImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
