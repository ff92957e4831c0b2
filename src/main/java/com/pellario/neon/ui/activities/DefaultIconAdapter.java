/*
 * Backs a list of default profile icons with the owning activity's iconPaths array. The count, the
 * items and the row images all come from that array, and item ids are just positions. Each row
 * shows the drawable loaded from the path at its position.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellario.neon.R;
import com.pellario.neon.util.image.ImageUtils;

public final class DefaultIconAdapter extends BaseAdapter
{    
    final ProfileDefaultIconActivity activity;
    private final Context context;
    
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        final LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        View inflate;
        // Only a null convertView inflates a new row; a recycled one is reused as it is. The image
        // is set on every call, so a reused row drops the icon it showed before.
        if (view == null) {
            inflate = layoutInflater.inflate(R.layout.list_item_profile_icon, (ViewGroup)null);
        }
        else {
            inflate = view;
        }
        ((ImageView)inflate.findViewById(R.id.profile_icon)).setImageDrawable(ImageUtils.loadDrawable(this.activity.iconPaths[n]));
        return inflate;
    }
    
    @Override
    public final int getCount() {
        return this.activity.iconPaths.length;
    }
    
    @Override
    public final Object getItem(final int n) {
        return this.activity.iconPaths[n];
    }
    
    @Override
    public final long getItemId(final int n) {
        return (long)n;
    }
    
    public DefaultIconAdapter(final ProfileDefaultIconActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }
}
