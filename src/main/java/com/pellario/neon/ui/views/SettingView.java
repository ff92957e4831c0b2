/*
 * A vertical settings row with a 16 sp label and, under it, a summary line that stays hidden until
 * it is given non-empty text. Both texts get 12 dp of padding around them.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a settings screen: the setting's label and, below it, its current value.
 */
public class SettingView extends LinearLayout {
    private final TextView label;
    private final TextView summary;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp turned into pixels; at density 3.0 that is 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        label = new TextView(context);
        // Without a unit, setTextSize takes scaled pixels, so the label follows the user's font
        // size setting.
        label.setTextSize(16);
        addView(label);
        summary = new TextView(context);
        summary.setVisibility(GONE);
        addView(summary);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * An empty summary hides the second line.
     */
    public void setSummary(String text) {
        summary.setText(text);
        // Both null and "" hide the line; any other text, even a single space, shows it.
        summary.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
