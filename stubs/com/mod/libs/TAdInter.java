// Stand-in for the outside mod library's interstitial ad (com.mod.libs.TAdInter), which no registry
// serves. Like an ad network with no fill, it shows nothing and sends nothing over the network.
package com.mod.libs;

import android.app.Activity;

public final class TAdInter {
    public TAdInter(Activity activity) {
    }
}
