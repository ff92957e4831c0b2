/*
 * ViewGroup that handles only its first child. The child fills the group's whole bounds, and the
 * group takes the child's measured size. With no child, the group measures to the raw sizes of the
 * specs. Any further children are neither measured nor laid out.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SingleChildViewGroup extends ViewGroup
{

    public SingleChildViewGroup(Context context)
    {
        this(context, null);
    }

    public SingleChildViewGroup(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public SingleChildViewGroup(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    /**
     * Returns the child at index 0 when there is one, and absent otherwise.
     */
    private com.google.common.base.Optional getView()
    {
        com.google.common.base.Optional optionalvalue;
        if(getChildCount() > 0)
            optionalvalue = com.google.common.base.Optional.of(getChildAt(0));
        else
            optionalvalue = com.google.common.base.Optional.absent();
        return optionalvalue;
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        com.google.common.base.Optional optionalvalue = getView();
        if(optionalvalue.isPresent())
            ((View) optionalvalue.get()).layout(0, 0, k - i, l - j);
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // These sizes are kept only when there is no child, and they are taken whatever the spec
        // mode.
        int k = android.view.View.MeasureSpec.getSize(i);
        int l = android.view.View.MeasureSpec.getSize(j);
        com.google.common.base.Optional optionalvalue = getView();
        if(optionalvalue.isPresent())
        {
            View view = (View) optionalvalue.get();
            // The parent's specs are passed to the child unchanged. The group then adopts exactly
            // the child's measured size.
            view.measure(i, j);
            k = view.getMeasuredWidth();
            l = view.getMeasuredHeight();
        }
        setMeasuredDimension(k, l);
    }
}
