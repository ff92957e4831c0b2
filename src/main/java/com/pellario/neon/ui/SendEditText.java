package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The message field of an input panel. Its keyboard's enter key sends, unless the screen allows
 * enter to start a new line instead.
 */
public class SendEditText extends InlineImageEditText {
    private boolean enterAsNewLineAllowed;

    public SendEditText(Context context) {
        super(context);
    }

    public SendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardEnterAsNewLineOverrideAllowed(boolean allowed) {
        enterAsNewLineAllowed = allowed;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (!enterAsNewLineAllowed) {
            outAttrs.imeOptions = (outAttrs.imeOptions & ~(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION))
                    | EditorInfo.IME_ACTION_SEND;
        }
        return connection;
    }
}
