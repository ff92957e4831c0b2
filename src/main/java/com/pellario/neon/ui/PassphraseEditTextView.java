/*
 * A single-line passphrase field with suggestions turned off; after every edit it hands the
 * trimmed text to the listener set on it, if there is one.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field for a passphrase; tells its PassphraseChangeListener after every change.
 */
public class PassphraseEditTextView extends EditText {
    /**
     * Null until set, so edits made before then go unreported.
     */
    private PassphraseChangeListener passphraseChangeListener;

    public PassphraseEditTextView(Context context) {
        this(context, null);
    }

    public PassphraseEditTextView(Context context, AttributeSet attrs) {
        // Text given in the layout attributes is set here, before the watcher is added, so it
        // reaches no listener.
        super(context, attrs);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passphraseChangeListener != null) {
                    // The trimmed text is sent, so an edit of only leading or trailing spaces
                    // still notifies, with an unchanged value: " ab" and "ab" both give "ab".
                    passphraseChangeListener.onPassphraseChanged(getPassphrase());
                }
            }
        });
    }

    public void setPassphraseChangeListener(PassphraseChangeListener listener) {
        passphraseChangeListener = listener;
    }

    /** The typed passphrase, without surrounding spaces. */
    public String getPassphrase() {
        return getText().toString().trim();
    }
}
