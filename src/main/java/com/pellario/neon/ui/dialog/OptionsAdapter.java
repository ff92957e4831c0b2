package com.pellario.neon.ui.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Shows the options' labels as the rows of the dialog's list. */
public final class OptionsAdapter extends ArrayAdapter<String> {

    public OptionsAdapter(Context context, List<DialogOption> options) {
        super(context, android.R.layout.simple_list_item_1);
        for (DialogOption option : options) {
            add(context.getString(option.labelId));
        }
    }
}
