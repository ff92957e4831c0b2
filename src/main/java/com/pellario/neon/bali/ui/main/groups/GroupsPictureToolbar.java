package com.pellario.neon.bali.ui.main.groups;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

/**
 * The toolbar of a group's picture screens: the group's picture and the position of the shown
 * picture in the group's picture roll. A tap on the header goes to the listener.
 */
public class GroupsPictureToolbar extends Toolbar {
    /** Holds the header; emptied when the screen goes. */
    public ActionView actionView;
    public AvatarView groupHeader;
    public TextView countView;
    public View.OnClickListener listener;

    public GroupsPictureToolbar(Context context) {
        this(context, null);
    }

    public GroupsPictureToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        actionView = new ActionView(context);
        actionView.setGravity(Gravity.CENTER_VERTICAL);
        groupHeader = new AvatarView(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        actionView.addView(groupHeader, new LinearLayout.LayoutParams(size, size));
        countView = new TextView(context);
        countView.setSingleLine(true);
        countView.setTextSize(18);
        countView.setPadding(size / 4, 0, 0, 0);
        actionView.addView(countView);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        addView(actionView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /** The header of the toolbar: the group's picture and the picture counter. */
    public class ActionView extends LinearLayout {
        ActionView(Context context) {
            super(context);
        }

        /** Stops following the group's picture and empties the counter. */
        public void reset() {
            groupHeader.release();
            countView.setText("");
        }
    }
}
