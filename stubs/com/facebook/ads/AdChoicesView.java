// Stand-in for Facebook Audience Network's AdChoicesView (com.facebook.ads), which no registry
// serves: an empty view for an ad that never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
    }
}
