/*
 * Displays the page named by the url extra in a BbmWebView, set up with five allowed schemes and
 * used as the whole content view before the page loads.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;

import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.ui.BbmWebView;

public class AppWebViewActivity extends BaseActivity2
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BbmWebView bwv = new BbmWebView(this);
        bwv.setup(140, true);
        bwv.addAllowedScheme("bbm");
        bwv.addAllowedScheme("bbmi");
        bwv.addAllowedScheme("pin");
        bwv.addAllowedScheme("http");
        bwv.addAllowedScheme("https");
        setContentView(bwv);

        // Loading happens only after setup and the allowed schemes are in place.
        bwv.loadUrl(getIntent().getStringExtra("url"));
    }
}
