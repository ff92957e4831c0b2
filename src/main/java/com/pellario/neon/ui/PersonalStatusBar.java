package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pellario.neon.R;

/**
 * The input panel where the user writes their own status message (profile, updates). Its picture
 * button asks the screen's PermissionCallback for access; the screen may put its own view into
 * the lower pane.
 */
public class PersonalStatusBar extends EmoticonInputPanel {

    private PermissionCallback actionListener;
    /** A view of the screen's whose touches the bar follows; the screen clears it on leaving. */
    public View touchView;

    public PersonalStatusBar(Context context) {
        super(context);
        init();
    }

    public PersonalStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        findViewById(R.id.attach_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.requestAccess();
                }
            }
        });
    }

    public void setOnActionClickedListener(PermissionCallback listener) {
        actionListener = listener;
    }

    /** Shows view in the lower pane instead of the panel's own pickers. */
    public void setCustomLowerPane(View view) {
        final FrameLayout lowerPane = (FrameLayout) findViewById(R.id.lower_pane);
        lowerPane.removeAllViews();
        // A pane taken from the screen's own layout leaves its place there first.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        lowerPane.addView(view);
    }

    /** Empties the input and closes the lower pane, as after the status was sent. */
    public void reset() {
        getMessageInput().setText("");
        hideLowerPanel();
    }
}
