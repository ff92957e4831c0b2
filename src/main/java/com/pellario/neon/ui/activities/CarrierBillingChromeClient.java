/*
 * Resizes the carrier billing window once its WebView finishes loading. At progress 100 it clears
 * the activity's loading state and sets the window and content view height from the static
 * compactLayout flag.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CarrierBillingChromeClient extends WebChromeClient {
    final CarrierBillingActivity activity;

    CarrierBillingChromeClient(final CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        final CarrierBillingActivity context = activity;
        if (progress == 100) {
            CarrierBillingActivity.setLoading(false);
            final Window win = context.getWindow();
            if (win != null) {
                final Rect dispRect = new Rect();
                win.getDecorView().getWindowVisibleDisplayFrame(dispRect);
                final WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
                // Compact layout wraps its content; otherwise the window takes 95% of the visible
                // display height, e.g. 1800 px visible gives 1710 px.
                attributes.height = CarrierBillingActivity.compactLayout ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dispRect.height() * 0.95f);
                context.getWindow().setAttributes(attributes);
                if (context.contentView != null) {
                    context.contentView.setVisibility(CarrierBillingActivity.compactLayout ? View.GONE : View.VISIBLE);
                    // In compact mode the content view is hidden with zero height; otherwise it
                    // matches the window height.
                    context.contentView.getLayoutParams().height = CarrierBillingActivity.compactLayout ? 0 : attributes.height;
                }
            }
        }

        // The superclass is called on every progress update, including 100.
        super.onProgressChanged(view, progress);
    }
}
