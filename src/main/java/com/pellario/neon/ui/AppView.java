/*
 * Builds a vertical tile in code, a square icon of 64 dp above a centred title; setApp fills both
 * from a store app and loads the icon through the shared image loader.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellario.neon.store.model.StoreApp;

/**
 * A store tile for one app: its icon above its title.
 */
public class AppView extends LinearLayout {
    public final ImageView iconView;
    private final TextView titleView;

    public AppView(Context context) {
        this(context, null);
    }

    public AppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 64 dp to pixels: at density 2.0 the icon is 128 by 128, and the cast truncates
        // any fraction.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setApp(StoreApp app) {
        titleView.setText(app.title);
        // The JSON's iconUrl is used when present, otherwise the app's background URL.
        String icon = app.json.optString("iconUrl", app.backgroundUrl);
        // Cleared first so a reused tile does not keep the previous app's icon while loading, or
        // when there is no URL.
        iconView.setImageDrawable(null);
        if (icon != null && icon.length() > 0) {
            ImageLoader.getInstance().displayImage(icon, iconView);
        }
    }
}
