package com.pellario.neon.ui;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view whose web addresses, mail addresses and phone numbers are links. When set to let
 * touches through, a touch that misses every link goes on to the views below, so that a long press
 * on a list row still opens its context menu.
 */
public class LinkifyTextView extends TextView {
    private boolean penetrateContextMenuTouchEvent;

    public LinkifyTextView(Context context) {
        this(context, null);
    }

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPenetrateContextMenuTouchEvent(boolean penetrate) {
        penetrateContextMenuTouchEvent = penetrate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (penetrateContextMenuTouchEvent && !isOnLink(event)) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnLink(MotionEvent event) {
        if (!(getText() instanceof Spanned) || getLayout() == null) {
            return false;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = getLayout().getLineForVertical(y);
        int offset = getLayout().getOffsetForHorizontal(line, x);
        return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
