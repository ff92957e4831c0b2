/*
 * Lays out its own cancel button, single-line title and OK button as toolbar children, so the
 * title shown is this view's, not the Toolbar's built-in one. Whether the positive button shows
 * depends on two inputs: the display option and whether showProgress has put a spinner in its
 * place, and both setDisplayOption and showProgress recompute it. Labels and listeners are set
 * from outside, and the negative listener is also kept so callers can read it back.
 */
package com.pellario.neon.bali.ui.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A toolbar with a negative button at the start, a title, and a positive button at the end.
 * The display option decides whether the positive button shows.
 */
public class ButtonToolbar extends Toolbar {
    private final Button negativeButton;
    private final Button positiveButton;
    private final TextView titleView;
    /**
     * NORMAL by default, so the positive button starts out visible.
     */
    private ToolbarDisplayOption displayOption = ToolbarDisplayOption.NORMAL;
    /**
     * Kept here because a View offers no public getter for its click listener.
     */
    private View.OnClickListener negativeListener;
    private android.widget.ProgressBar progress;

    public ButtonToolbar(Context context) {
        this(context, null);
    }

    public ButtonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        negativeButton = new Button(context);
        negativeButton.setText(android.R.string.cancel);
        // The fixed id lets other code find this button in the view tree.
        negativeButton.setId(com.pellario.neon.R.id.toolbar_cancel_button);
        addView(negativeButton, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setSingleLine(true);
        addView(titleView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        positiveButton = new Button(context);
        positiveButton.setText(android.R.string.ok);
        positiveButton.setId(com.pellario.neon.R.id.toolbar_done_button);
        addView(positiveButton, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * The title shows in the toolbar's own view. The action bar sets null when its title display is
     * off, which leaves this title as it is.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        // Reads from the custom title view, so it returns what setTitle last stored there.
        return titleView.getText();
    }

    public void setTitleFontSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTextStyle(int style) {
        // Passing the current typeface keeps its family and changes only the style.
        titleView.setTypeface(titleView.getTypeface(), style);
    }

    public void setDisplayOption(ToolbarDisplayOption option) {
        displayOption = option;
        // NORMAL and SELECTION both show the positive button; only NEGATIVE_ONLY hides it.
        positiveButton.setVisibility(option == ToolbarDisplayOption.NEGATIVE_ONLY ? View.GONE : View.VISIBLE);
    }

    public ToolbarDisplayOption getDisplayOption() {
        return displayOption;
    }

    /**
     * An empty label keeps the current one.
     */
    public void setPositiveButtonLabel(String label) {
        // Null or "" leaves the current text, so callers may pass an unset label.
        if (label != null && label.length() > 0) {
            positiveButton.setText(label);
        }
    }

    public void setNegativeButtonLabel(String label) {
        if (label != null && label.length() > 0) {
            negativeButton.setText(label);
        }
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
        negativeListener = listener;
        negativeButton.setOnClickListener(listener);
    }

    public View.OnClickListener getNegativeButtonOnClickListener() {
        return negativeListener;
    }

    /** Shows a spinner in place of the positive button while a request runs. */
    public void showProgress(boolean show) {
        // The spinner is made and added on the first call and reused after that.
        if (progress == null) {
            progress = new android.widget.ProgressBar(getContext());
            progress.setIndeterminate(true);
            addView(progress, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the spinner brings the button back only when the option allows it; with
        // NEGATIVE_ONLY the button stays gone either way.
        positiveButton.setVisibility(show || displayOption == ToolbarDisplayOption.NEGATIVE_ONLY ? View.GONE : View.VISIBLE);
    }
}
