package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The root of a screen with an emoticon input panel. When the soft keyboard takes part of the
 * window, the panel learns its height, so that its lower panes open just as tall. Touches are
 * passed on to the root touch listener before the views get them.
 */
public class EmoticonPanelViewLayout extends LinearLayout {
    private EmoticonInputPanel inputPanel;
    private ComposerTouchCallback rootTouchListener;
    private final Rect visible = new Rect();

    public EmoticonPanelViewLayout(Context context) {
        this(context, null);
    }

    public EmoticonPanelViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setEmoticonInputPanel(EmoticonInputPanel panel) {
        inputPanel = panel;
    }

    public void setOnRootTouchListener(ComposerTouchCallback listener) {
        rootTouchListener = listener;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = getRootView().getHeight() - visible.bottom;
        if (inputPanel != null && keyboardHeight > 0) {
            inputPanel.setKeyboardHeight(keyboardHeight);
        } else if (inputPanel != null) {
            inputPanel.onKeyboardHidden();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (rootTouchListener != null) {
            rootTouchListener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
