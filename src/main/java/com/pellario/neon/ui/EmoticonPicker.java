package com.pellario.neon.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

/**
 * A grid of emoticons; a tap on one hands it to the listener.
 */
public class EmoticonPicker extends GridView implements AdapterView.OnItemClickListener {
    private static final String[] EMOTICONS = {
        "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
        "\uD83D\uDE21", "\uD83D\uDE2E", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4E", "\u2764\uFE0F"
    };

    /** Words for each emoticon, in the same order, that a search matches. */
    private static final String[] NAMES = {
        "grin smile happy", "joy laugh lol", "wink", "love heart eyes", "cool sunglasses", "cry sad",
        "angry mad", "wow surprised", "sleep tired", "yes like thumbs up", "no dislike thumbs down", "heart love"
    };

    private EmoticonPickerListener listener;
    private String[] shown = EMOTICONS;

    public EmoticonPicker(Context context) {
        this(context, null);
    }

    public EmoticonPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(AUTO_FIT);
        setColumnWidth((int) (48 * context.getResources().getDisplayMetrics().density));
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOTICONS));
        setOnItemClickListener(this);
    }

    public void setEmoticonPickerListener(EmoticonPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onEmoticonSelected(shown[position]);
        }
    }

    /** Shows the emoticons whose words hold the given one; an empty word shows them all. */
    public void search(String word) {
        final java.util.List<String> found = new java.util.ArrayList<>();
        final String key = word == null ? "" : word.trim().toLowerCase(java.util.Locale.ROOT);
        for (int i = 0; i < EMOTICONS.length; i++) {
            if (key.isEmpty() || NAMES[i].contains(key)) {
                found.add(EMOTICONS[i]);
            }
        }
        shown = found.toArray(new String[0]);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown));
    }

    /**
     * Puts the emoticon in place of the field's selection, or at its cursor, and leaves the cursor
     * after it.
     */
    public static void insertEmoticon(EditText field, String emoticon) {
        Editable text = field.getText();
        int start = Math.max(0, Math.min(field.getSelectionStart(), field.getSelectionEnd()));
        int end = Math.max(0, Math.max(field.getSelectionStart(), field.getSelectionEnd()));
        text.replace(start, end, emoticon);
        field.setSelection(start + emoticon.length());
    }
}
