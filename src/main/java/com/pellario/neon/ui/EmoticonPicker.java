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

    private EmoticonPickerListener listener;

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
            listener.onEmoticonSelected(EMOTICONS[position]);
        }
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
