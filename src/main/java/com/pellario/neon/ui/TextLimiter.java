package com.pellario.neon.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the text of an EditText within maxLength characters; input past the limit is cut off.
 * The limit may change while attached.
 */
public final class TextLimiter implements InputFilter {
    public int maxLength;
    private EditText editText;

    private TextLimiter(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    /**
     * Adds a limiter to the filters the field already has.
     */
    public static TextLimiter setMaxLength(EditText editText, int maxLength) {
        TextLimiter limiter = new TextLimiter(editText, maxLength);
        List<InputFilter> filters = new ArrayList<InputFilter>(Arrays.asList(editText.getFilters()));
        filters.add(limiter);
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
        return limiter;
    }

    /**
     * Takes this limiter off its field.
     */
    public void detach() {
        if (editText == null) {
            return;
        }
        List<InputFilter> filters = new ArrayList<InputFilter>(Arrays.asList(editText.getFilters()));
        filters.remove(this);
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
        editText = null;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room >= end - start) {
            return null;
        }
        if (room <= 0) {
            return "";
        }
        int cut = start + room;
        if (Character.isHighSurrogate(source.charAt(cut - 1))) {
            cut--;
            if (cut == start) {
                return "";
            }
        }
        return source.subSequence(start, cut);
    }
}
