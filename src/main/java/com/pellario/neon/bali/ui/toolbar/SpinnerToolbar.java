package com.pellario.neon.bali.ui.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * A toolbar whose title area holds a spinner, with a count shown at the end. Screens that do not
 * need the spinner hide it and set a plain title instead.
 */
public class SpinnerToolbar extends Toolbar {
    private final Spinner spinner;
    private final TextView countView;

    public SpinnerToolbar(Context context) {
        this(context, null);
    }

    public SpinnerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new Spinner(context);
        addView(spinner, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countView.setSingleLine(true);
        addView(countView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public final Spinner getSpinner() {
        return spinner;
    }

    /**
     * An empty count hides the count view.
     */
    public final void setCount(String count) {
        countView.setText(count);
        countView.setVisibility(count == null || count.isEmpty() ? GONE : VISIBLE);
    }
}
